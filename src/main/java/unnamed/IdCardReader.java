/* Reads one record from the ID card reader's serial port (the portal.idcard.port setting) on a
 * background thread: six '|'-separated fields, handed on as the card's text, or a failure message. */
package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class IdCardReader {
    private static final String[] LABELS = {"姓名", "性别", "民族", "出生", "住址", "公民身份号码"};
    private static Thread reader;

    public static synchronized void startSerialIdCardRead(z63<String> onCard, z63<String> onFailure) {
        stopSerialIdCardRead();
        String port = System.getProperty("portal.idcard.port", "/dev/ttyS1");
        reader = new Thread(() -> {
            String[] fields = null;
            String failure;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(port), StandardCharsets.UTF_8))) {
                String line = in.readLine();
                fields = line == null ? null : line.split("\\|");
                failure = "无法识别身份证数据";
            } catch (IOException e) {
                failure = "读卡失败：" + e.getMessage();
            }
            synchronized (IdCardReader.class) {
                if (reader != Thread.currentThread()) {
                    return;
                }
                reader = null;
            }
            if (fields == null || fields.length != LABELS.length) {
                onFailure.call(failure);
                return;
            }
            StringBuilder card = new StringBuilder();
            for (int i = 0; i < LABELS.length; i++) {
                card.append(LABELS[i]).append('：').append(fields[i].trim()).append('\n');
            }
            onCard.call(card.toString().trim());
        });
        reader.setDaemon(true);
        reader.start();
    }

    public static synchronized void stopSerialIdCardRead() {
        if (reader != null) {
            reader.interrupt();
            reader = null;
        }
    }
}
