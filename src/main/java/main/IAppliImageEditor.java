/*
 * Starts the image editor as a DoJa application and ends it. start looks for the image file name
 * in three places in turn and stores it in the shared static Editor.fileName. It then passes
 * itself to Editor as the platform, shows the UI controller and loads the document. If no
 * non-empty name is found, the application terminates and is never marked as started. pause closes
 * the editor and terminates. exitOnError closes the editor and reloads the document before
 * terminating.
 */
package main;

import com.motorola.mmextension.Utilities;
import com.nttdocomo.ui.IApplication;

import unnamed.Activity;
import unnamed.Controller;
import unnamed.Editor;
import unnamed.Log;
import unnamed.UiController;

public final class IAppliImageEditor extends IApplication implements Activity {
    /**
     * Set by the constructor, so pause terminates through the most recently created instance.
     */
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
            // Probing the class by name first means a missing extension shows up here as a
            // ClassNotFoundException, before Utilities is touched.
            Class.forName(utilitiesClassName);
            Editor.fileName = Utilities.getParameter(appParamKey);
            if (Editor.fileName == null) {
                // A null parameter is sent into the same catch block, so a missing extension and a
                // missing key both fall through to getParameter and then getArgs.
                throw new ClassNotFoundException();
            }
        } catch (ClassNotFoundException e) {
            Log.log(Log.COMMON, new StringBuffer().append(utilitiesClassName)
                    .append(" is absent: using getParameter()").toString());
            Editor.fileName = getParameter(appParamKey);
            if (Editor.fileName == null) {
                Log.log(Log.COMMON, "getParameter() returned NULL; using getArgs() ");
                String[] args = getArgs();
                if (args.length > 0) {
                    String firstArg = args[0];
                    Editor.fileName = firstArg;
                }
            }
        }
        Log.log(Log.COMMON, new StringBuffer().append("Image File: ")
                .append(Editor.fileName).toString());
        // Null and "" both count as no file; in either case started stays false and terminate is
        // called.
        if (Editor.fileName != null && Editor.fileName.length() > 0) {
            Log.log(Log.COMMON, new StringBuffer().append("Start IApplication on ")
                    .append(System.getProperty("microedition.platform")).toString());
            Editor.setPlatform(this);
            UiController.getInstance().show();
            if (Editor.getInstance().loadDocument()) {
                Editor.getInstance().refreshView();
                UiController.getInstance().showStart();
            }
            // Set even when loadDocument returns false, so isActive reports true once a file name
            // was found, whether or not the load succeeded.
            setStarted(true);
        } else {
            Log.log(Log.COMMON, "ADF parameter not found!");
            terminate();
        }
    }

    public final void pause() {
        Log.log(Log.COMMON, "Normal exit");
        Editor.getInstance().resetAndClose();
        Editor.getHistoryState();
        instance.terminate();
    }

    public final void exitOnError() {
        Log.log(Log.COMMON, "Exit for error cases");
        Editor.getInstance().resetAndClose();
        Editor.getInstance().reloadDocument();
        terminate();
    }

    public final void resume() {
    }

    public final Controller getScreen() {
        return UiController.getInstance();
    }
}
