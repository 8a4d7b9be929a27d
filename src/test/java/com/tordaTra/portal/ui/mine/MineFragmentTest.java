/* Tests of the mine page's jobs, through MainActivity against the server stand-in. */
package com.tordaTra.portal.ui.mine;

import static com.tordaTra.portal.TestServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordaTra.portal.R;

import com.tordaTra.portal.TestServer;
import com.tordaTra.portal.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppRepository;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private ActivityController<MainActivity> controller;
    private MineFragment page;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        page = (MineFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        controller.destroy();
        TestServer.stop();
    }

    private <T extends View> T view(int id) {
        return page.requireView().findViewById(id);
    }

    @Test
    public void startShowsTheSignedInUser() throws Exception {
        idleUntil(() -> "张三".contentEquals(this.<TextView>view(R.id.user_name).getText()));
        assertEquals("10001", AppRepository.getInstance().getUserInfo().getUpcUserId());
        idleUntil(() -> this.<ImageView>view(R.id.head_image).getDrawable() instanceof BitmapDrawable);
        BitmapDrawable d = (BitmapDrawable) this.<ImageView>view(R.id.head_image).getDrawable();
        System.out.println(d.getBitmap().getWidth() + " " + Integer.toHexString(d.getBitmap().getPixel(1, 1)) + " " + org.robolectric.Shadows.shadowOf(d).getCreatedFromResId());
        Thread.sleep(2000);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        d = (BitmapDrawable) this.<ImageView>view(R.id.head_image).getDrawable();
        System.out.println(d.getBitmap().getWidth() + " " + Integer.toHexString(d.getBitmap().getPixel(1, 1)) + " " + org.robolectric.Shadows.shadowOf(d).getCreatedFromResId());
    }
}
