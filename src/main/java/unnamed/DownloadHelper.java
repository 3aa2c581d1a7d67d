/*
 * Thread-safe registry keyed by download id. One map holds each task record and another holds its
 * last status byte. Every method synchronizes on this instance.
 */
package unnamed;

import android.util.SparseArray;

// 按下载 id 保存任务记录及其最近的状态和进度，供下载监听更新
public class DownloadHelper {
    private final SparseArray<TaskRecord> records = new SparseArray<>();
    private final SparseArray<Byte> statuses = new SparseArray<>();

    public synchronized void addRecord(TaskRecord record) {
        records.put(record.getDownloadId(), record);
    }

    public synchronized TaskRecord getRecord(int id) {
        return records.get(id);
    }

    public synchronized void removeRecord(TaskRecord record) {
        records.remove(record.getDownloadId());
        // Dropping the status as well keeps a reused id from reporting the old task's state.
        statuses.remove(record.getDownloadId());
    }

    public synchronized void saveStatus(int id, byte status) {
        statuses.put(id, status);
    }

    public synchronized byte getStatus(int id) {
        Byte status = statuses.get(id);
        // An id with no saved status reads as 0.
        return status == null ? 0 : status;
    }

    public synchronized void updateSmallFileProgress(int id, int soFarBytes, int totalBytes) {
        TaskRecord record = records.get(id);
        // Progress for an unknown id is ignored, and totalBytes is not stored anywhere.
        if (record != null) {
            record.setBytes(soFarBytes);
        }
    }
}
