/*
 * Handles a cloud command that captures a heap dump and sends it on. handle parses the command's
 * JSON params and lets handleCommon consume the command first. It then enforces a five-minute gap
 * between runs, optionally writes an hprof file to AppRegistry.dumpPath, and keeps that file in
 * dumpFile. Finally it posts a cacheable PatchRequest on the EventBus, passing itself as the
 * DumpFileProvider that exposes the file.
 */
package unnamed;

import android.os.Debug;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class HeapDumpHandler extends BaseCommandHandler implements DumpFileProvider {
	public File dumpFile = null;

	public long lastDumpTime = 0;

	@Override
	public boolean handle(CloudMessage command) throws JSONException {
		JSONObject jsonObject = new JSONObject(command.params);
		if (handleCommon(jsonObject, command)) {
			return true;
		}

		// Returns false without updating lastDumpTime if fewer than 300,000 ms have passed since
		// the last accepted run; for example, a command four minutes after the previous one is
		// declined.
		if (System.currentTimeMillis() - lastDumpTime < 1000 * 60 * 5) {
			return false;
		}
		// The timestamp is recorded before the path is checked, so a run that fails on an empty
		// path still starts a new five-minute wait.
		lastDumpTime = System.currentTimeMillis();
		boolean onlyopenlog = jsonObject.optBoolean("", false);
		String path = AppRegistry.dumpPath;
		if (TextUtils.isEmpty(path)) {
			fail("", command);
			return true;
		}

		// The dump is only written when the flag is true; otherwise a file already at the path is
		// used, and dump exceptions are printed and ignored.
		if (onlyopenlog) {
			try {
				Debug.dumpHprofData(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

			File file = new File(path);

		String error = null;
		if (TextUtils.isEmpty(path)) {
			error = "";
		}

		// If no file exists at the path after the optional dump, the command fails instead of
		// posting a request.
		if (!file.exists()) {
			error = "";
		}

		if (!TextUtils.isEmpty(error)) {
			fail(error, command);
			return true;
		}

		dumpFile = file;

		PatchRequest request = new PatchRequest("log_heap_oom",0, false, command.command_id, this,null);
		request.cacheable = true;
		EventBus.getDefault().post(request);

		return true;
	}

	@Override
	public List<String> getDumpFiles() {
		ArrayList<String> list = new ArrayList<String>(1);
		// Stays empty until a handle call has reached the point of setting dumpFile.
		if (dumpFile != null) {
			list.add(dumpFile.getAbsolutePath());
		}

		return list;
	}

	@Override
	public String getDumpName() {
		return "";
	}

}
