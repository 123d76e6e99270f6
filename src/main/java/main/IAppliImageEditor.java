package main;

import com.motorola.mmextension.Utilities;
import com.nttdocomo.ui.IApplication;

import unnamed.Activity;
import unnamed.AppController;
import unnamed.Controller;
import unnamed.Log;
import unnamed.UiController;

/**
 * Application entry point. The constructor stores itself in a static field, so pause() terminates
 * the most recently constructed instance.
 */
public final class IAppliImageEditor extends IApplication implements Activity {
    private static IAppliImageEditor instance;
    private final String appParamKey = "AppParam";
    private final String utilitiesClassName = "com.motorola.mmextension.Utilities";
    private boolean started;

    public IAppliImageEditor() {
        instance = this;
    }

    public final boolean isActive() {
        return started;
    }

    private final void setStarted(boolean inStarted) {
        started = inStarted;
    }

    public final void start() {
        setStarted(false);
        // Image file name: Motorola extension first, then ADF parameter, then launch arguments
        try {
            // Class.forName raises ClassNotFoundException when the extension is missing, so
            // control reaches the fallback before Utilities is used.
            Class.forName(utilitiesClassName);
            AppController.appParam = Utilities.getParameter(appParamKey);
            if (AppController.appParam == null) {
                // A null result from the extension takes the same fallback path as a missing
                // class.
                throw new ClassNotFoundException();
            }
        } catch (ClassNotFoundException e) {
            Log.log(Log.COMMON, new StringBuffer().append(utilitiesClassName)
                    .append(" is absent: using getParameter()").toString());
            AppController.appParam = getParameter(appParamKey);
            if (AppController.appParam == null) {
                Log.log(Log.COMMON, "getParameter() returned NULL; using getArgs() ");
                String[] args = getArgs();
                // Only the first launch argument is used. With none, appParam stays null.
                if (args.length > 0) {
                    String firstArg = args[0];
                    AppController.appParam = firstArg;
                }
            }
        }
        Log.log(Log.COMMON, new StringBuffer().append("Image File: ")
                .append(AppController.appParam).toString());
        // An empty name is treated like a missing one and terminates the application.
        if (AppController.appParam != null && AppController.appParam.length() > 0) {
            Log.log(Log.COMMON, new StringBuffer().append("Start IApplication on ")
                    .append(System.getProperty("microedition.platform")).toString());
            AppController.init(this);
            UiController.getInstance().show();
            if (AppController.getInstance().isActive()) {
                AppController.getInstance().resumeSession();
                UiController.getInstance().showStart();
            }
            // started becomes true only after a non-empty name was found and the UI was shown.
            setStarted(true);
        } else {
            Log.log(Log.COMMON, "ADF parameter not found!");
            terminate();
        }
    }

    public final void pause() {
        Log.log(Log.COMMON, "Normal exit");
        AppController.getInstance().resetAndClose();
        AppController.document.getHistoryState();
        instance.terminate();
    }

    public final void exitOnError() {
        Log.log(Log.COMMON, "Exit for error cases");
        AppController.getInstance().resetAndClose();
        AppController.document.reloadDocument();
        terminate();
    }

    public final void resume() {
    }

    public final Controller getScreen() {
        return UiController.getInstance();
    }
}
