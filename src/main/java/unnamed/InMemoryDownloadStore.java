/*
 * Keeps download models and per-group task records in memory only, in two SparseArray maps that
 * are each locked on themselves for every access. Models are keyed by their own id, and task
 * records are collected in lists keyed by group id. A model is written by insert or update and
 * read back by id through findModel. Task records are appended by insertRecord, have their byte
 * counts changed in place, and are copied out per group. The nested Factory builds a new, separate
 * store on each createStore call.
 */
package unnamed;

import android.util.SparseArray;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InMemoryDownloadStore implements DownloadStore {

    static public Factory createFactory() {
        return new Factory();
    }

    /**
     * Each createStore call returns a fresh store, so stores from different calls share no models
     * or records.
     */
    static public class Factory implements SinkFactoryRegistry.Factory {
        @Override
        public DownloadStore createStore() {
            return new InMemoryDownloadStore();
        }
    }

    /**
     * Reports no elements at all; next returns null rather than throwing, so callers must check
     * hasNext first.
     */
    public class EmptyIterator implements Iterator<FileDownloadModel> {
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public FileDownloadModel next() {
            return null;
        }

        @Override
        public void remove() {
        }
    }

    /**
     * A list that is always empty: its iterator yields nothing and every mutator ignores its
     * argument.
     */
    public class EmptyTaskList implements ModelList {
        @Override
        public Iterator<FileDownloadModel> iterator() {
            return new EmptyIterator();
        }

        @Override
        public void addModel(FileDownloadModel model) {
        }

        @Override
        public void setModel(int index, FileDownloadModel model) {
        }

        @Override
        public void removeModel(FileDownloadModel model) {
        }

        @Override
        public void clearAll() {
        }
    }

    @Override
    public void updateRangeCount(int index, long connectionCount) {

    }

    @Override
    public void removeRecords(int id) {

    }

    @Override
    public void updateErrorAndProgress(int id, Throwable ex, long soFarBytes) {

    }

    @Override
    public void updateStatus(int id, int status) {

    }

    /**
     * Models keyed by model id. The map itself is the lock for every read and write, so any other
     * code touching it must synchronize on this same object.
     */
    public final SparseArray<FileDownloadModel> modelsById = new SparseArray<>();

    @Override
    public void insert(FileDownloadModel model) {
        // A later insert with the same id replaces the earlier model.
        synchronized (modelsById) {
            modelsById.put(model.getId(), model);
        }
    }

    @Override
    public FileDownloadModel findModel(int id) {
        synchronized (modelsById) {
            return modelsById.get(id);
        }
    }

    @Override
    public void clear() {
        synchronized (modelsById) {
            modelsById.clear();
        }
    }

    @Override
    public void updateTotalBytes(int i, long l) {

    }

    @Override
    public void updateSoFarBytes(int i, long l) {
        // Changes the stored model object itself, outside the lock; an id with no model is
        // ignored.
        FileDownloadModel model = findModel(i);
        if (model != null) {
            model.setSoFar(l);
        }
    }

    @Override
    public boolean remove(int id) {
        synchronized (modelsById) {
            modelsById.remove(id);
        }
        // Returns true whether or not a model with that id was stored.
        return true;
    }

    @Override
    public void insertSegment(int groupId, String etag, long start, long end, int index) {

    }

    @Override
    public void removeSegments(int groupId) {

    }

    @Override
    public void update(FileDownloadModel model) {
        // A null model is logged and dropped instead of being stored.
        if (model == null) {
            FileDownloadLogger.warn(this, "update but model == null!");
            return;
        }
        // The lookup and the replacement take the lock separately, so another thread can change
        // the entry in between; either branch leaves this model stored under its id.
        if (findModel(model.getId()) != null) {
            synchronized (modelsById) {
                modelsById.remove(model.getId());
                modelsById.put(model.getId(), model);
            }
        } else {
            insert(model);
        }
    }

    @Override
    public ModelList findAll() {
        return new EmptyTaskList();
    }

    @Override
    public void updateError(int i, Throwable throwable) {

    }

    @Override
    public void updateMetadata(int downloadId, long totalBytes, String etag, String fileName) {
    }

    /**
     * Task records grouped by group id, each group an ArrayList kept in insertion order; the map
     * is its own lock.
     */
    public final SparseArray<List<TaskRecord>> tasksByGroup = new SparseArray<>();

    @Override
    public void insertRecord(TaskRecord record) {
        int groupId = record.getGroupId();
        synchronized (tasksByGroup) {
            List<TaskRecord> tasks = tasksByGroup.get(groupId);
            // The first record for a group creates that group's list.
            if (tasks == null) {
                tasks = new ArrayList<>();
                tasksByGroup.put(groupId, tasks);
            }
            tasks.add(record);
        }
    }

    @Override
    public void updateStatusAndSoFarBytes(int groupId, int downloadId, long bytes) {
        synchronized (tasksByGroup) {
            List<TaskRecord> tasks = tasksByGroup.get(groupId);
            if (tasks == null) return;
            // Only the first record whose download id matches is changed; later records with the
            // same id keep their bytes.
            for (TaskRecord r : tasks) {
                if (r.getDownloadId() == downloadId) {
                    r.setBytes(bytes);
                    return;
                }
            }
        }
    }

    @Override
    public List<TaskRecord> findConnections(int groupId) {
        // Returns a new list, empty for an unknown group and never null, so adding to or removing
        // from it leaves the store's list unchanged; the records inside are the same objects.
        List<TaskRecord> out = new ArrayList<>();
        List<TaskRecord> src;
        synchronized (tasksByGroup) {
            src = tasksByGroup.get(groupId);
        }
        if (src != null) out.addAll(src);
        return out;
    }

    @Override
    public void removeTaskRecords(int groupId) {
        synchronized (tasksByGroup) {
            // Drops the whole group's list in one step.
            tasksByGroup.remove(groupId);
        }
    }
}
