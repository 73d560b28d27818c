/*
 * Sends the push token to the server in a background job. startOneTime puts the token into the
 * job's input data and enqueues unique work named by TAG with REPLACE, so a newer token supersedes
 * a pending send. doWork reads the token back and posts it through Retrofit. It reports success
 * only for a successful response and otherwise asks WorkManager to retry.
 */
package com.ixmelia.richface.delta.firebase;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixmelia.richface.shared.http.RetrofitHttpUtil;

import java.io.IOException;

import retrofit2.Response;

/**
 * {@link Worker} that sends the push-token to the server.
 */

public class RegistrationIntentService extends Worker {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    private Response<String> sendRegistrationToServer(String token) throws IOException {
        // execute() runs the call synchronously, which fits here because doWork already runs off
        // the main thread.
        return RetrofitHttpUtil.getService().postToken(token).execute();
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // The result is null if the input data has no "token" entry.
        String token = getInputData().getString("token");
        try {
            Response<String> res = sendRegistrationToServer(token);
            // A null or unsuccessful response, like a network error, falls through to a retry, so
            // the token is sent again later.
            if (res != null && res.isSuccessful()) {
                Log.d(TAG, "doWork: Successfully sent token:  " + token);
                return ListenableWorker.Result.success();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return ListenableWorker.Result.retry();
        }
        // Reached when the response is null or unsuccessful.
        return ListenableWorker.Result.retry();
    }

    public static void startOneTime(String token) {
        Log.d(TAG, "New Token received = [" + token + "]");
        Data data;
        data = new Data.Builder().putString("token", token).build();

        OneTimeWorkRequest request =
                new OneTimeWorkRequest.Builder(RegistrationIntentService.class)
                        .addTag(TAG)
                        .setInputData(data)
                        .build();
        // REPLACE cancels any unfinished work with the same name before this request is enqueued.
        WorkManager
                .getInstance()
                .enqueueUniqueWork(
                        TAG,
                        ExistingWorkPolicy.REPLACE,
                        request);
    }
}
