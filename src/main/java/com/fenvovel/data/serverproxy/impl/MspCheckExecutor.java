/*
 * Performs one HTTP GET for an MspCheckRequest as a thread-pool task. It collects the body,
 * inflating it when gzip-encoded, hands it to the request through onResponse, and then reports
 * through the request's callback: onHeaders on success and onStart on failure. A 301 or 302 starts
 * a new executor for the location header, stores it as the request's executor and submits it, and
 * this run stays silent. result.status records progress: 1, then 11 on open failure, 2, 4, and
 * finally 0, 13 or 14. stop may run on another thread; cancelled suppresses the response and the
 * callbacks.
 */
package com.fenvovel.data.serverproxy.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.fenvovel.app.ThreadPools;
import com.fenvovel.comm.TransferState;
import com.fenvovel.io.InflaterStream;
import com.fenvovel.io.IoFactory;
import com.fenvovel.logger.Log2;
import com.fenvovel.network.HttpConnection;
import com.fenvovel.network.NetworkStatusHolder;
import com.fenvovel.threadpool.TaskLoop;

/**
 * Executor for the msp check request.
 *
 */
final class MspCheckExecutor implements TaskLoop {

	private MspCheckRequest request;

	private TransferState result;

	/**
	 * Held as a field so stop can close it from outside runLoop.
	 */
	private HttpConnection connection;
	
	private boolean cancelled;
	
	private boolean redirected;

	private String url;

	public MspCheckExecutor(final MspCheckRequest request, final String url) {
		super();
		this.request = request;
		this.result = new TransferState("", (byte) 1);
		this.url = url;
	}

	@Override
	public final void runLoop(final int count) {
		if (cancelled) {
			return;
		}
		InputStream input = null;
		OutputStream output = null;
		boolean isHtml = false;
		result.status = 1;

		// Try to create connection and setup headers and body.
		try {
			connection = (HttpConnection) NetworkStatusHolder.instance.open(url,
					1, true);
		} catch (IOException e) {
			result.status = 11;
		}

		// If open failed, local is null and the first call on it throws; the catch then keeps
		// status 11 rather than 13.
		HttpConnection local = connection;
		try {
			local.setRequestMethod("GET");

			if (result.body != null) {
				output = local.openOutputStream();
				output.write(result.body);
			}

			result.status = 2;
			int responseStatus = local.getResponseCode();

			if (responseStatus == 200) {
				String contentType = local.getHeaderField("content-type");
				String contentEncoding = local.getContentEncoding();
				// isHtml is set when the content type contains lowercase "html", and it reaches
				// the request only on success.
				isHtml = contentType != null && contentType.contains("html");
				
				Log2.log(0, "CheckMspExecutor", 
		                	"response type:" + contentType);
				
				result.status = 4;
				input = local.openInputStream();
				ByteArrayOutputStream inputBuffer = new ByteArrayOutputStream();

				if (contentEncoding != null
						&& contentEncoding.contains("gzip")) {
					Log2.log(0, "CheckMspExecutor", 
		                	"response with gzip");
					InflaterStream inflater = IoFactory.instance.createInflater(input);
					byte[] chunk = new byte[512];
					int total;
					while ((total = inflater.read(chunk, 0, chunk.length)) != -1) {
						inputBuffer.write(chunk, 0, total);
					}

					inflater.close();
				} else {
					Log2.log(0, "CheckMspExecutor", 
		                	"response no gzip");
					byte[] chunk = new byte[512];
					int total;
					while ((total = input.read(chunk)) != -1) {
						inputBuffer.write(chunk, 0, total);
					}
				}
				// Status 0 is set only after the whole body has been read.
				result.payload = inputBuffer.toByteArray();
				result.status = 0;
			} else if (responseStatus == 301
					|| responseStatus == 302) {
				// redirected makes this run skip its callback and leave request.executor pointing
				// at the new executor. A cancel seen here stops the new executor before it is
				// submitted, so its runLoop returns at once.
				redirected = true;
				String newUrl;
				newUrl = local.getHeaderField("location");
      			Log2.log(0, "CheckMspExecutor", 
		                	"response moved,location:" + newUrl);
      			MspCheckExecutor executor = new MspCheckExecutor(request, newUrl);
      			request.executor = executor;
      			if (cancelled) {
      				executor.stop();
      			}
      			
      			ThreadPools.getPool(0)
      				.submit(executor);
			} else {
				result.status = 13;
			}
		} catch (Exception e) {
			if (result.status != 11) {
				result.status = 13;
			}
			Log2.logError("CheckMspExecutor", e);
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
				}
			}
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
				}
			}
			if (local != null) {
				try {
					local.close();
				} catch (IOException e) {
				}
			}
		}
		try {
			// An exception from onResponse turns a success into status 14, which is then reported
			// through onStart.
			if (!cancelled && result.status == 0) {
				request.isHtml = isHtml;
				request.onResponse(result.payload);
			}
		} catch (Exception e) {
			result.status = 14;
			Log2.logError("CheckMspExecutor", e);
		}
		
		if(!redirected && !cancelled){
			if (result.status == 0) {
				request.callback.onHeaders(result);
			} else {
				request.callback.onStart(result);
			}
		}
		
		// Clearing the field leaves MspCheckRequest.cancelPending nothing to stop once this run is
		// over.
		if (!redirected) {
			request.executor = null;
		}
	}

	@Override
	public final void stop() {
		cancelled = true;
		if (connection != null) {
			try {
				connection.close();
			} catch (Exception e) {
				Log2.logError(this.getClass().getName(), e);
			}
		}
	}

	@Override
	public final boolean isStopped() {
		return cancelled;
	}
}
