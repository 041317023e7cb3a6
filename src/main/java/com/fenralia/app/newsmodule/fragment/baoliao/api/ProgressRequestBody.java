/*
 * Streams a file in 2048-byte chunks as a request body and posts upload progress, completion and
 * errors to an UploadCallbacks listener on the main thread. The first writeTo reports nothing, and
 * only writes after it report progress, because AdApiInterceptor in CMSApi and VMSApi writes each
 * body into memory once before the network write.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {
    /**
     * Stays false until one writeTo has run to its end; once true it stays true, so every later
     * write reports progress.
     */
    private boolean mIsSecond;
    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private File mFile;
    private String mPath;
    private String tag;

    private MediaType contentType;
    private UploadCallbacks mListener;

    public ProgressRequestBody(final File file, MediaType contentType, String tag, final UploadCallbacks listener) {
        this.mFile = file;
        this.contentType = contentType;
        this.mListener = listener;
        this.tag = tag;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() throws IOException {
        // MultipartBody adds this into its own length, so it must equal the bytes writeTo sends.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long fileLength = mFile.length();



        final byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;

        // Callbacks are posted to the main looper so listeners can touch the UI; they run after
        // this method has moved on.
        Handler handle = new Handler(Looper.getMainLooper());
        try {
            int read;
            // 只有第二次写入时才回报进度
            if (mIsSecond)
                handle.post(new ProgressUpdater(0, 0, fileLength));

            // Progress is posted before each chunk is written and already counts that chunk. A
            // 5000-byte file reads 2048, 2048 and 904 bytes, so after the initial 0% it posts 40%,
            // 81% and 100%.
            while ((read = in.read(buffer)) != -1) {



                // update progress on UI thread
                if (mIsSecond)
                    handle.post(new ProgressUpdater(read, uploaded, fileLength));

                System.out.println("---------------  writeTouploaded=" + uploaded + "read=" + read);
                uploaded += read;
                sink.write(buffer, 0, read);
            }

            // onFinish is posted only after the second write, the real upload, reads to end.
            if (mIsSecond)
            handle.post( new Runnable() {

                @Override
                public void run() {

                    if (mListener != null)
                        mListener.onFinish();
                }
            });

        } catch (Exception e) {
            // onError is posted on any write failure, including one during the silent first pass.
            handle.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onError();
                    }
                }
            });
            // OkHttp must see the failure, or it sends a truncated body as if complete.
            throw e;
        } finally {
            in.close();
        }
        // Set only after the first write completes; a failed write throws before this.
        mIsSecond = true;


    }

    /**
     * Holds one chunk's counts and turns them into a percentage when it runs on the main thread;
     * the long arithmetic keeps 100 times a large file size from overflowing.
     */
    private class ProgressUpdater implements Runnable {
        private long mUploaded;
        private long mTotal;
        private long read;

        public ProgressUpdater(long read, long uploaded, long total) {
            this.read = read;
            mUploaded = uploaded;
            mTotal = total;
        }

        @Override
        public void run() {
            if (mListener != null) {
                // An empty file counts as fully sent; the first post from writeTo always sends 0 of
                // total.
                mListener.onProgressUpdate(mTotal == 0 ? 100 : (int) (100 * (mUploaded + read) / mTotal));
            }

        }
    }

    /**
     * Every method runs on the main thread; onFinish means all bytes reached the sink, not that
     * the server has answered.
     */
    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();

    }
}
