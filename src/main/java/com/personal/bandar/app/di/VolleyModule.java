/*
 * Builds the app's Volley request queue. Responses are cached on disk in a volley folder under the
 * app cache directory and sent over an OkHttp-based stack, with four network dispatcher threads.
 */
package com.personal.bandar.app.di;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.personal.bandar.app.service.BandarDiskBasedCache;
import com.personal.bandar.app.service.OkHttpStack;

import java.io.File;

import javax.inject.Singleton;

public abstract class VolleyModule {

  /**
   * Passed to RequestQueue as its thread pool size, which caps how many requests run at the same
   * time.
   */
  private static final int MAX_CONCURRENT_REQUESTS = 4;

  @Singleton
  public static RequestQueue getRequestQueue(Context context) {
    File file = new File(context.getCacheDir(), "volley");
    OkHttpStack okHttp = new OkHttpStack();
    BasicNetwork network = new BasicNetwork(okHttp);
    BandarDiskBasedCache cache = new BandarDiskBasedCache(file);
    RequestQueue queue = new RequestQueue(cache, network, MAX_CONCURRENT_REQUESTS);
    // The queue is started before it is returned, so callers can add requests right away.
    queue.start();
    return queue;
  }

}
