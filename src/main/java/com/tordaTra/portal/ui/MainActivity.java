/* The launcher activity: shows the mine page in its content view. */
package com.tordaTra.portal.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tordaTra.portal.ui.mine.MineFragment;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commit();
        }
    }
}
