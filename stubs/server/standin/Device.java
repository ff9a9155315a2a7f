package standin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.calterex.band.music.MainActivitystf;
import com.calterex.band.music.SplashActivitystf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

/**
 * Stand-in for the device around the app, with Robolectric as the host: it starts the launcher
 * activity as the home screen does, answers the permission request as the user's tap would, and
 * lets the main looper run while the app waits on the network.
 */
public class Device {

    /**
     * Starts the app from its launcher intent with the stand-in server running, grants the storage
     * permission it asks for, and returns the activity that the splash hands over to.
     */
    public static MainActivitystf launch() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final SplashActivitystf splash = Robolectric.buildActivity(SplashActivitystf.class, launcher).setup().get();
        answerPermission(splash, PackageManager.PERMISSION_GRANTED);
        waitFor(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return splash.isFinishing();
            }
        });
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records started activities instead of starting them, so launch builds the
        // requested one itself.
        MainActivitystf main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(MainActivitystf.class), next).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /**
     * The user's answer to the activity's last permission request.
     */
    public static void answerPermission(Activity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // Passes a single result whatever the number of requested permissions, where Android
        // reports one per permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
    }
}
