package com.fenvovel.module.alipay.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs the Alipay service from the APK bundled in the assets, with a progress dialog that
 * closes once the package is installed.
 */
public final class AlipayInstaller {

    public final Context context;

    public ProgressDialog dialog;

    /** Closes the progress dialog when AlipayInstallerTask reports the end of the install. */
    public final Handler callback = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }
    };

    public AlipayInstaller(Context context) {
        this.context = context;
    }

    /**
     * Copies the asset APK to the cache and hands it to the package installer, which reads it through
     * ShareFileProvider; false when the asset can't be copied, and the callback is then told at once.
     */
    public static boolean installPlugin(Context context, String assetName, Handler callback) {
        File apk = new File(context.getCacheDir(), assetName);
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(apk)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            callback.sendEmptyMessage(0);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A file URI may not leave the app: the installer reads the APK through the app's
            // provider, with a read grant.
            uri = Uri.parse("content://" + context.getPackageName() + ".share/cache/" + apk.getName());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // The installer takes only a file URI here, and reads the file itself.
            apk.setReadable(true, false);
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        return true;
    }

    /** Whether the Alipay service package is installed. */
    public boolean isInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.alipay.android.app", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
