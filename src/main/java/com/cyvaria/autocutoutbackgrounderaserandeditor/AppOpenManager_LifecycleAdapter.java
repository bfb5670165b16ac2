/*
 * Forwards process lifecycle events to AppOpenManager. Any-event calls and events other than
 * ON_START are ignored, so ON_START runs onStart.
 */
package com.cyvaria.autocutoutbackgrounderaserandeditor;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  public final AppOpenManager mReceiver;

  public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
      if (onAny) {
          return;
      }
      if (event == Lifecycle.Event.ON_START) {
          // When a logger is given, onStart runs only if the logger approves it.
          if (!hasLogger || logger.approveCall("onStart", 1)) {
              mReceiver.onStart();
          }
          return;
      }
  }
}
