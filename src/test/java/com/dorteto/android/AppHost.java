package com.dorteto.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorteto.android.API.RestClient;
import com.dorteto.android.Utils.CustomToastMessage;
import com.dorteto.android.database.Database;
import com.dorteto.android.firebaseCloudMessaging.FirebaseInstanceIDService;
import com.dorteto.android.firebaseCloudMessaging.MyFirebaseMessagingService;
import com.dorteto.android.ui.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.EventListener;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import stubserver.StubServer;

/**
 * The app's host under Robolectric: it starts the app from its launcher intent, starts each
 * activity the app asks for as the system would, hands push messages and the token refresh to the
 * Firebase services, taps views by their id name and records every screen it reaches. The app's
 * calls go to the stub server, and its audio gets durations as a device would give them.
 */
public class AppHost {

    public static final int AUDIO_MILLIS = 5000;
    private static StubServer server;
    private static final AtomicInteger inFlight = new AtomicInteger();
    /**
     * The paths the app has asked for, oldest first.
     */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * When set, answers the app's requests in the server's place, for the answers the seed has not.
     */
    public static Interceptor answer;

    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * The intents the app started for other apps, oldest first.
     */
    public final List<Intent> outside = new ArrayList<>();
    private final Context app = RuntimeEnvironment.getApplication();
    private boolean print, launched;
    private int screen;

    public AppHost(boolean print) {
        this.print = print;
        startServer();
        answer = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(AUDIO_MILLIS, 0));
        // Robolectric gives each test new preferences and a new database, and drops the main
        // looper's messages, the toasts' one-second reset among them; the app's static handles
        // to them are let go, as in a new process.
        for (String flag : new String[]{"showGreenMessage", "showRedMessage"})
            ReflectionHelpers.setStaticField(CustomToastMessage.class, flag, true);
        ReflectionHelpers.setStaticField(MyApplication.class, "sharedPreferencesKey", null);
        Database.mdb = null;
        Database.mdbhelper = null;
        new Database(app);
    }

    /**
     * One server a JVM; every request of the app goes to it, path and query kept.
     */
    public static StubServer startServer() {
        try {
            if (server == null)
                server = new StubServer(System.getProperty("seed", "stubs/server/seed.json"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (RestClient.httpClient == null) {
            // A call ends once its answer is read, just before Retrofit hands it to the main thread.
            RestClient.httpClient = new OkHttpClient.Builder().eventListener(new EventListener() {
                @Override
                public void callStart(okhttp3.Call call) {
                    inFlight.incrementAndGet();
                }

                @Override
                public void callEnd(okhttp3.Call call) {
                    inFlight.decrementAndGet();
                }

                @Override
                public void callFailed(okhttp3.Call call, IOException e) {
                    inFlight.decrementAndGet();
                }
            }).addInterceptor(chain -> {
                HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(server.getPort()).build();
                requests.add(url.encodedPath());
                if (answer != null)
                    return answer.intercept(chain);
                return chain.proceed(chain.request().newBuilder().url(url).build());
            });
        }
        return server;
    }

    /**
     * Answers every request of the app with that status and JSON body in the server's place.
     */
    public static void reply(int code, String json) {
        answer = chain -> response(chain, code, json);
    }

    public static Response response(Interceptor.Chain chain, int code, String json) {
        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                .code(code).message("stub").body(ResponseBody.create(MediaType.get("application/json"), json)).build();
    }

    /**
     * Starts the app as its user does; on the first launch Google's services make its token.
     */
    public Activity launch() {
        if (!launched)
            Robolectric.buildService(FirebaseInstanceIDService.class).create().startCommand(0, 1);
        launched = true;
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The splash screen shows for two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        return follow();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Lets the main thread, the network and the timers run until nothing is left to do.
     */
    public void settle() {
        int quiet = 0;
        for (int i = 0; i < 400 && (quiet < 3 || i < 5); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Robolectric draws no frames; the drawer slides on in its computeScroll.
            DrawerLayout drawer = current() == null ? null : current().findViewById(R.id.drawerLayout);
            if (drawer != null)
                drawer.computeScroll();
            sleep(15);
            quiet = inFlight.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
        }
        follow();
    }

    /**
     * Lets the main thread run, in real time, until done holds or five seconds have passed: for
     * what works on threads of its own, such as Glide.
     */
    public void await(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty() && !current().isFinishing())
                stack.get(stack.size() - 1).pause().stop();
            stack.add(Robolectric.buildActivity(type, intent).setup());
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the app's own activities that were asked for and ends the finished ones; an intent
     * for another app is only printed.
     */
    public Activity follow() {
        Intent next;
        while ((next = shadowOf((Application) app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || current() == null || current().isFinishing())
                    finishAll(next.getComponent().getClassName());
                start(next);
            } else {
                outside.add(next);
                if (print)
                    System.out.println("-> outside the app: " + next + " " + next.getExtras());
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.remove(i);
                done.pause().stop().destroy();
                if (i == stack.size())
                    current().onWindowFocusChanged(true);
            }
        }
        return current();
    }

    private void finishAll(String className) {
        for (ActivityController<? extends Activity> controller : stack) {
            if (controller.get().getClass().getName().equals(className) || controller.get().isFinishing())
                controller.get().finish();
        }
    }

    /**
     * The text of the last custom toast, or null.
     */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_txtvw)).getText().toString();
    }

    /**
     * Launches, picks a language and closes the subscribe dialog: the home screen.
     */
    public Activity home(String language) {
        launch();
        step(language);
        if (dialog() != null)
            step("ivClose");
        return current();
    }

    /**
     * Taps the drawer's row of that screen title.
     */
    public void drawer(int title) {
        ListView drawer = current().findViewById(R.id.lvDrawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (drawer.getItemAtPosition(i).equals(current().getString(title))) {
                drawer.performItemClick(null, i, 0);
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("No drawer row " + current().getString(title));
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The dialog on top, else the open drawer, else the screen.
     */
    private View root() {
        Dialog dialog = dialog();
        if (dialog != null)
            return dialog.getWindow().getDecorView();
        DrawerLayout drawer = current().findViewById(R.id.drawerLayout);
        if (drawer != null && drawer.isDrawerVisible(GravityCompat.START))
            return current().findViewById(R.id.lvDrawer);
        return current().getWindow().getDecorView();
    }

    /**
     * The N-th view (from 1) of that id name in the dialog on top, else in the current screen.
     */
    public View find(String name, int nth) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        List<View> found = new ArrayList<>();
        collect(root(), id, found);
        if (found.size() < nth)
            throw new IllegalArgumentException("No view " + name + "#" + nth + " on " + current().getClass().getSimpleName());
        return found.get(nth - 1);
    }

    /**
     * Shown, and placed inside its window: the pages of a pager that are off the screen are not.
     */
    private static boolean onScreen(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        View root = view.getRootView();
        return view.isShown() && location[0] >= 0 && location[0] < root.getWidth() && location[1] < root.getHeight();
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && onScreen(view))
            found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /**
     * One step of a run: "back", "notification", "relaunch", "push=text", "name=text" types into
     * an EditText, "name@0.8" touches at that share of its width, "name!" holds it for 3.5 s,
     * "name#N" taps the N-th view of that id, "name" the first.
     */
    public void step(String tap) {
        if (tap.equals("back")) {
            if (dialog() != null)
                dialog().onBackPressed();
            else
                current().onBackPressed();
        } else if (tap.equals("notification")) {
            List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            Notification last = null;
            for (Notification notification : posted)
                if (notification.contentIntent != null) last = notification;
            Intent intent = shadowOf(last.contentIntent).getSavedIntent();
            shadowOf((Application) app).getNextStartedActivity();
            finishAll(intent.getComponent().getClassName());
            start(intent);
        } else if (tap.equals("relaunch")) {
            for (ActivityController<? extends Activity> controller : stack)
                controller.get().finish();
            follow();
            stack.clear();
            launch();
        } else if (tap.startsWith("push=")) {
            push(tap.substring(5));
        } else if (tap.contains("=")) {
            ((EditText) find(tap.substring(0, tap.indexOf('=')), 1)).setText(tap.substring(tap.indexOf('=') + 1));
        } else if (tap.contains("@")) {
            View view = find(tap.substring(0, tap.indexOf('@')), 1);
            touch(view, view.getWidth() * Float.parseFloat(tap.substring(tap.indexOf('@') + 1)), 0);
        } else if (tap.endsWith("!")) {
            View view = find(tap.substring(0, tap.length() - 1), 1);
            touch(view, view.getWidth() / 2f, 3500);
        } else {
            String[] parts = tap.split("#");
            click(find(parts[0], parts.length > 1 ? Integer.parseInt(parts[1]) : 1));
        }
        settle();
    }

    public void click(View view) {
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        touch(view, view.getWidth() / 2f, 0);
    }

    private void touch(View view, float x, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hands a data message to the app's messaging service, as Firebase does.
     */
    public void push(String message) {
        Intent intent = new Intent(app, MyFirebaseMessagingService.class).putExtra("from", "parish");
        if (message != null)
            intent.putExtra("message", message);
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Prints the visible texts of the screen and of the dialog on top, and writes a PNG of each.
     */
    public void record(String step) {
        Activity activity = current();
        String name = activity.getClass().getSimpleName();
        if (activity instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment != null)
                name += "-" + fragment.getClass().getSimpleName();
        }
        String label = String.format("%02d-%s", ++screen, name);
        // Pictures load on threads of their own.
        sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + label + (step == null ? "" : " (after " + step + ")"));
        print(activity.getWindow().getDecorView(), "  ");
        png(activity.getWindow().getDecorView(), label);
        if (dialog() != null) {
            System.out.println("== " + label + " dialog");
            print(dialog().getWindow().getDecorView(), "  ");
            png(dialog().getWindow().getDecorView(), label + "-dialog");
        }
    }

    private static void print(View view, String indent) {
        if (!onScreen(view))
            return;
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            if (data != null)
                System.out.println(indent + "[web] " + data.data.replaceAll("(?s)<style.*?</style>", "").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    private static void png(View view, String label) {
        if (view.getWidth() == 0 || view.getHeight() == 0)
            return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + label + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
