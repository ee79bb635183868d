/*
 * Runs the app's starter service. On first creation it builds the process-wide BA, calls the main
 * class's initializeProcessGlobals by reflection and loads the event subs. It then raises
 * service_create, where the shared Bluetooth manager is initialized against processBA. Start
 * requests go through StarterHelper, which can defer creation and start until a layout is ready. A
 * nested receiver forwards broadcasts to the service. The static mostCurrent and processBA are
 * shared across the process and are reset or paused on destroy.
 */
package com.TorviTro.Lite;

import anywheresoftware.b4a.BA;

/**
 * Starter service: created before the other components, it holds the Bluetooth printer manager that
 * the whole app shares.
 */
public class starter extends  android.app.Service{
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
			// A null intent is skipped; otherwise the broadcast goes to the service as the
			// b4a_internal_intent extra.
			if (intent != null)
				 in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

    }
    static starter mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so only the first instance in the process builds it and loads the
        // subs; a recreated service reuses it.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.TorviTro.Lite", "com.TorviTro.Lite.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
			            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				                // Any reflective failure becomes a RuntimeException, which aborts
				                // service creation.
				                throw new RuntimeException(e);
            }
            
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.TorviTro.Lite.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // If startFromServiceCreate returns false, service_create is not raised here; the deferred
        // runnable in onStartCommand raises it instead.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (starter) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start callback delegates with flags and startId both zero.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (!anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			// the starter service is not ready yet: create and start once it is
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (starter) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_STICKY asks Android to recreate the service after the process is killed.
		return android.app.Service.START_STICKY;
    }
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        
    }
    private void handleStart(android.content.Intent intent) {
    	    BA.LogInfo("** Service (starter) Start **");
    	    // The service_start method is looked up among the loaded subs. If it takes parameters,
    	    // as _service_start does, the intent is first wrapped in an IntentWrapper. If there is
    	    // no such sub, nothing is raised.
    	    java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	    if (startEvent != null) {
    	    	if (startEvent.getParameterTypes().length > 0) {
    	    		anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    	    		processBA.raiseEvent(null, "service_start", iw);
    	    	}
    	    	else {
    	    		processBA.raiseEvent(null, "service_start");
    	    	}
    	    }
							
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (starter) Destroy **");
		// The handler runs before service and mostCurrent are cleared, so it can still reach them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The manager is shared by the whole process. It is created in _process_globals and initialized
 * with processBA only in _service_create, so it must not be used before service_create has run.
 */
public static com.TorviTro.Lite.bluetoothmanager _manager = null;
public b4a.example.dateutils _dateutils = null;
public com.TorviTro.Lite.main _main = null;
public com.TorviTro.Lite.funzioni _funzioni = null;
public static String  _process_globals() throws Exception{
_manager = new com.TorviTro.Lite.bluetoothmanager();
return "";
}
public static String  _service_create() throws Exception{
_manager._initialize(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
@Override
public android.os.IBinder onBind(android.content.Intent intent) {
	// Binding is not offered; clients can only start this service.
	return null;
}
}
