/*
 * Downloads a new APK from the "url" extra of the start intent, shows its progress in notification
 * 0, and on success opens the system installer and clears the login state. onStartCommand picks
 * the target file, posts the first notification and starts DownloadTask on a new thread. The task
 * runs downloadFile and sends message 0 on success or 1 on any exception to the handler, which
 * does the final step and stops the service. apkFile, builder and notificationManager are shared
 * by the start code, the worker thread and the handler.
 */
package com.rallevel.homeplus.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.rallevel.homeplus.R;

/**
 * 类描述：版本更新，下载新版本APK并在通知栏显示下载进度，完成后启动安装
 */
@NBSInstrumented
public class VersionUpdateService extends Service {

	private String dirName;
	private String title;

	boolean sdCardMounted = false;// 是否有挂载的sd卡
	/**
	 * Set in onStartCommand and read later by both the download task and the install step.
	 */
	private File apkFile = null;

	/**
	 * Stays "" when no URL is given.
	 */
	private String fileName = "";

	private NotificationManager notificationManager = null;
	private Notification notification = null;
	/**
	 * Shared with downloadFile and updateNotification, so each update changes this one
	 * notification's content.
	 */
	Notification.Builder builder;

	private Intent intent = null;
	private PendingIntent pendingIntent = null;
	private String downloadUrl = "";

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.d("VersionUpdateService", "onCreate");

	}

	/**
	 * 版本更新
	 */
	@TargetApi(16)
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		dirName = "HomePlus";
		downloadUrl = intent.getStringExtra("url");

		// 获取文件名称
		if (!StringUtils2.isEmpty(downloadUrl)) {
			// Everything after the last '/' becomes the file name, e.g. a URL ending in
			// /app/home.apk gives "home.apk".
			fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
		}
		// 创建下载目录
		File parentFile = new File(Environment.getExternalStorageDirectory()
				+ "/" + dirName);
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}

		// On mounted external storage, any old file with the same name is deleted so the download
		// starts from an empty file.
		if (isSdCardMounted()) {
			File f = new File(
					Environment.getExternalStorageDirectory() + "/" + dirName + "/",
					fileName);
			if (f != null && f.exists()) {
				f.delete();
			}
			apkFile = new File(
					Environment.getExternalStorageDirectory() + "/" + dirName + "/",
					fileName);
		} else {
			File f = new File(getCacheDir() + "/"+ dirName);
			if (f != null && f.exists()){
				f.delete();
			}
			f.mkdir();
			apkFile = new File(f.getAbsolutePath(), fileName);
		}

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		//创建Notification.Builder 对象
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(
					getPackageName(), "updateApp",
					NotificationManager.IMPORTANCE_LOW);
			notificationManager.createNotificationChannel(channel);
			builder = new Notification.Builder(this, getPackageName());
		} else {
			builder = new Notification.Builder(this);
		}
		this.intent = new Intent();
		// The content intent wraps an empty Intent, so tapping the notification opens nothing
		// specific.
		pendingIntent = PendingIntent.getActivity(this, 0, this.intent, 0);
		builder.setContentTitle(getString(R.string.app_name))
				.setContentText("开始下载")
				.setContentIntent(pendingIntent)
				.setWhen(System.currentTimeMillis())
				//设置该通知优先级
				.setPriority(Notification.PRIORITY_MAX)
				.setOngoing(false)
				.setSmallIcon(R.mipmap.ic_app_logo)
				.setAutoCancel(false);
		// 发出状态栏通知
		notificationManager.notify(0, builder.build());
		new Thread(new DownloadTask()).start();
		// If the process is killed, the system restarts the service with the same intent, so the
		// download starts over from the same URL.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Logger.d("VersionUpdateService", "onStart");
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.d("VersionUpdateService", "onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d("VersionUpdateService", "onDestroy");
	}

	private boolean isSdCardMounted() {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()))
			sdCardMounted = true;
		return sdCardMounted;
	}

	/**
	 * 更新通知栏
	 * @param contentTitle
	 * @param contentText
	 */
	@TargetApi(16)
	public void updateNotification(CharSequence contentTitle,
                                   CharSequence contentText) {
		// Reuses the shared builder, so any progress bar set by downloadFile stays in place beside
		// the new text.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		builder.setContentTitle(contentTitle);
		builder.setContentIntent(contentIntent);
		builder.setContentText(contentText);
		notification = builder.build();
		// 发出状态栏通知
		notificationManager.notify(0, notification);
	}

	/**
	 * Streams the response body into outFile in 4 KB chunks and returns the number of bytes
	 * written. A non-200 status throws, which DownloadTask turns into message 1. The finally block
	 * closes the connection and both streams on success or failure.
	 */
	@TargetApi(16)
	public long downloadFile(String url, File outFile) throws Exception {
		int progress = 0;// 下载进度
		int currentSize = 0;// 当前下载文件大小
		HttpURLConnection uc = null;
		InputStream is = null;
		FileOutputStream os = null;
		try {
			Log.i("url路径", url);
			URL loadUrl = new URL(url);

			uc = (HttpURLConnection) NBSInstrumentation.openConnection(loadUrl.openConnection());
			uc.setRequestProperty("User-Agent", "PacificHttpClient");
			uc.setRequestProperty("Connection", "Keep-Alive");
			uc.setConnectTimeout(10000);
			uc.setReadTimeout(20000);

			// When the length is unknown (not positive), bytes are still written but no progress
			// is shown.
			final int totalSize = uc.getContentLength();

			if (uc.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("fail!");
			}

			is = uc.getInputStream();

			// false truncates any existing file instead of appending to it.
			os = new FileOutputStream(outFile, false); // 覆盖写入

			byte[] buf = new byte[1024 * 4];

			int len = 0;
			while ((len = is.read(buf)) > 0) {
				os.write(buf, 0, len);
				currentSize += len;
				if (totalSize <= 0) {
					continue;
				}
				// Multiplying by 100L keeps the product in long, since a file over about 21 MB
				// would overflow int here; for example, 1,500,000 of 6,000,000 bytes gives 25.
				int percent = (int) (currentSize * 100L / totalSize);
				// 每增加4%刷新一次通知
				if (progress != 0 && percent - 4 <= progress) {
					continue;
				}
				progress += 4;

				builder.setProgress(100, percent,
						false)
						.setContentText("正在下载：" + percent + "%");
				notificationManager.notify(0, builder.build());
			}
			// The running byte count of int currentSize is returned widened to long.
			return currentSize;
		} finally {
			if (uc != null) {
				uc.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (os != null) {
				os.close();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The handler is bound to the thread that constructs the service, so the install and failure
	 * steps run there rather than on the download thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					Intent it = new Intent(Intent.ACTION_VIEW);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Uri data;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						// From Android N a file URI cannot be handed to another app, so a content
						// URI from the FileProvider with authority package name + ".FileProvider"
						// is used, plus a read grant.
						data = FileProvider.getUriForFile(VersionUpdateService.this, getPackageName() + ".FileProvider", apkFile);
						it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					} else {
						data = Uri.fromFile(apkFile);
					}
					it.setDataAndType(data,"application/vnd.android.package-archive");
					pendingIntent = PendingIntent.getActivity(VersionUpdateService.this,
							0, it, 0);

					// Removes the progress notification before the installer opens.
					notificationManager.cancelAll();
					VersionUpdateService.this.startActivity(it);
					// Login data and the static login fields are cleared, so the app is logged out
					// after the update.
					SpHelper.clearLoginData();
					AppApplication.userData = null;
					AppApplication.isLogin = false;
					// 关闭服务
					VersionUpdateService.this.stopSelf();
					break;
				case 1:
					// On failure the notification stays, showing a message, and the service stops.
					updateNotification(getString(R.string.app_name), "下载失败，请Clear并返回重新下载");
					// 关闭服务
					VersionUpdateService.this.stopSelf();
					break;
				default:
					stopSelf();
					break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * The message is obtained when the task is built, and its what field is set to 0 or 1 only
	 * after downloadFile returns or throws.
	 */
	private class DownloadTask implements Runnable {
		Message message = handler.obtainMessage();

		@Override
		public void run() {
			message.what = 0;
			try {
				downloadFile(downloadUrl, apkFile);
			} catch (Exception e) {
				e.printStackTrace();
				message.what = 1;
			}
			// The result goes to the handler instead of being handled here, so the final steps run
			// on the handler's thread.
			handler.sendMessage(message);
		}
	}

}
