/*
 * Declares a storage contract for download tasks keyed by an int id. It covers whole
 * FileDownloadModel rows with targeted field updates, plus per-task connection records and
 * segments that are stored and removed separately from the model.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.List;

public interface DownloadStore {
    void clear();

    /**
     * Mutable view of the stored models that can be iterated and also edited in place by adding,
     * removing, replacing at a position or clearing.
     */
    interface ModelList extends Iterable<FileDownloadModel> {

        void addModel(FileDownloadModel model);

        void removeModel(FileDownloadModel model);

        void setModel(int index, FileDownloadModel model);

        void clearAll();
    }

    ModelList findAll();

    FileDownloadModel findModel(int id);

    boolean remove(int id);

    void insert(FileDownloadModel model);

    void update(FileDownloadModel model);

    void updateSoFarBytes(int id, long soFarBytes);

    void updateMetadata(int id, long contentLength, String etag, String fileName);

    void updateRangeCount(final int downloadId, final long count);

    void updateStatus(int id, int status);

    void updateError(int id, Throwable error);

    /**
     * Writes an error and the bytes downloaded so far for one download id in a single call.
     */
    void updateErrorAndProgress(final int downloadId, final Throwable error, final long soFarBytes);

    void updateStatusAndSoFarBytes(final int id, final int status, final long soFarBytes);

    void updateTotalBytes(int id, long contentLength);

    List<TaskRecord> findConnections(int id);

    void insertRecord(final TaskRecord record);

    void removeRecords(int id);

    void removeTaskRecords(int id);

    /**
     * Stores one segment of a task, made of its url, a start and end position and a currently
     * connected position.
     */
    void insertSegment(int id, String url, long startPosition, long endPosition, int currentConnectedPosition);

    void removeSegments(int id);
}
