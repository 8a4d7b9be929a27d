/* Reads one ID card record (six '|'-separated fields) from the reader's serial port. */
package unnamed;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class IdCardReader {
    /**
     * The labels in field order; a line is accepted only with exactly this many fields, six.
     */
    private static final String[] LABELS = {"姓名", "性别", "民族", "出生", "住址", "公民身份号码"};
    /**
     * The current read thread, guarded by the class lock; null when no read is running or it has
     * been stopped.
     */
    private static Thread reader;

    /**
     * Stops an earlier read first, so only the latest thread may deliver a result. The port comes
     * from "portal.idcard.port" and defaults to /dev/ttyS1.
     */
    public static synchronized void startSerialIdCardRead(BindingConsumer<String> onCard, BindingConsumer<String> onFailure) {
        stopSerialIdCardRead();
        String port = System.getProperty("portal.idcard.port", "/dev/ttyS1");
        reader = new Thread(() -> {
            String card = null;
            String failure = "无法识别身份证数据";
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(port), StandardCharsets.UTF_8))) {
                String line = in.readLine();
                // An empty device gives a null line, hence zero fields and the default failure.
                // The split is on a literal '|'.
                String[] fields = line == null ? new String[0] : line.split("\\|");
                // Runs only when there are six fields. For example, "李四|男|…" gives
                // "姓名：李四\n性别：男\n…", with each field trimmed.
                for (int i = 0; fields.length == LABELS.length && i < LABELS.length; i++) {
                    card = (i > 0 ? card + "\n" : "") + LABELS[i] + "：" + fields[i].trim();
                }
            } catch (Exception e) {
                // An open or read error replaces the default failure with the prefix plus the
                // exception's message.
                failure = "读卡失败：" + e.getMessage();
            }
            synchronized (IdCardReader.class) {
                // A thread that was stopped or replaced finds a different reader and drops its
                // result without calling anything.
                if (reader != Thread.currentThread()) {
                    return;
                }
                reader = null;
            }
            if (card != null) {
                // The callbacks run on this background thread and outside the lock.
                onCard.call(card);
            } else {
                onFailure.call(failure);
            }
        });
        // A daemon thread, so a read that blocks does not keep the process alive.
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
