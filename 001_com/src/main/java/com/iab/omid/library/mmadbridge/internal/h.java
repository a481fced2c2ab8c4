/*
 * Holds one shared instance that records the latest device volume and passes each change to the
 * state publisher of every ad session returned by the cached c.c() result. Playback changes call
 * TreeWalker h() when playing and g() when not. Call a(Context) before d() or e(), because both
 * use the monitor d that it creates. d() registers this object with b.g() and starts the walker
 * and monitor; e() calls the matching j(), f() and d().
 */
package com.iab.omid.library.mmadbridge.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.mmadbridge.walking.TreeWalker;

public class h implements com.iab.omid.library.mmadbridge.devicevolume.c, d.a_2 {
  private static h f;
  private c e;
  private final com.iab.omid.library.mmadbridge.devicevolume.e b_3;
  private final com.iab.omid.library.mmadbridge.devicevolume.b c_3;
  private com.iab.omid.library.mmadbridge.devicevolume.d d;
  private float a = 0f;

  public h(
	  com.iab.omid.library.mmadbridge.devicevolume.e volumeMonitorFactory,
	  com.iab.omid.library.mmadbridge.devicevolume.b audioStateProvider) {
	b_3 = volumeMonitorFactory;
	c_3 = audioStateProvider;
  }

  private c a() {
	if (e == null) {
	  e = c.c();
	}
	return e;
  }

  public static h c() {
	if (f == null) {
	  com.iab.omid.library.mmadbridge.devicevolume.b audioStateProvider =
		  new com.iab.omid.library.mmadbridge.devicevolume.b();
	  com.iab.omid.library.mmadbridge.devicevolume.e volumeMonitorFactory =
		  new com.iab.omid.library.mmadbridge.devicevolume.e();
	  f = new h(volumeMonitorFactory, audioStateProvider);
	}
	return f;
  }

  /**
   * Stores the volume so that b() can return it later, then sends it to every current session.
   */
  @Override public void a(float volume) {
	a = volume;
	for (com.iab.omid.library.mmadbridge.adsession.a_2 adSession : a().a()) {
	  adSession.getAdSessionStatePublisher().a(volume);
	}
  }

  public void a(Context c) {
	com.iab.omid.library.mmadbridge.devicevolume.a_2 audioState = this.c_3.a();
	// new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	// one.
	this.d = this.b_3.a(new Handler(), c, audioState, this);
  }

  @Override public void a(boolean playing) {
	if (playing) {
	  TreeWalker.getInstance().h();
	} else {
	  TreeWalker.getInstance().g();
	}
  }

  public float b() {
	return a;
  }

  public void d() {
	b.g().a(this);
	b.g().e();
	TreeWalker.getInstance().h();
	this.d.c();
  }

  public void e() {
	TreeWalker.getInstance().j();
	b.g().f();
	this.d.d();
  }
}
