/*
 * Robolectric tests that seed the action database, launch MainActivity and check several
 * behaviours: the grid order, the floating ball's size, alpha and saved position, the ball's
 * dialog menu, the help screen, exit, and the EventBus route back to the main screen. Each test
 * seeds through start, which opens the database before adding rows and then builds MainActivity
 * through restart. cells reads the RecyclerView's laid-out children and names the trailing add
 * cell "+". Touches are built as MotionEvents and dispatched straight to views, and the main
 * looper is idled between drag steps so timed handlers can run.
 */
package com.brabevel.likuaijie;

import static org.junit.Assert.*;
import static com.brabevel.likuaijie.StartApp.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brabevel.likuaijie.AcitonSDK.ActionEnum;
import com.brabevel.likuaijie.AcitonSDK.FloatEditActivity;
import com.brabevel.likuaijie.App.MyApp;
import com.brabevel.likuaijie.BaseUI.BindHelpActivity;
import com.brabevel.likuaijie.BaseUI.MainActivity;
import com.brabevel.likuaijie.Bean.SQL.ActionBean;
import com.brabevel.likuaijie.Bean.SQL.ActionBeanSqlUtil;
import com.brabevel.likuaijie.Util.DataUtil;
import com.brabevel.yyscreencutlibrary.ShowMainActivity;
import com.example.yyfloatviewlibrary.YYFloatView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Start, reorder, floating ball, help, exit and the EventBus return to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Robolectric's application, used by the database, by the shadow that records started
     * activities and by the DataUtil settings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Opens the database on the application, then adds one TOOL_LIGHT action per name with ids a0,
     * a1, ... and sort numbers counting down. With C, B, A the numbers are 3, 2, 1, and the grid
     * shows A, B, C.
     */
    private MainActivity start(String... names) {
        ActionBeanSqlUtil.getInstance().initDbHelp(app);
        for (int i = 0; i < names.length; i++) {
            ActionBeanSqlUtil.getInstance().add(StartApp.action("a" + i, ActionEnum.TOOL_LIGHT, names[i], names.length - i));
        }
        return restart();
    }

    private MainActivity restart() {
        // setup runs create, start and resume, so the grid is filled; idle then lets posted layout
        // work finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static List<String> cells(MainActivity main) {
        RecyclerView grid = main.findViewById(R.id.id_gridview);
        List<String> names = new ArrayList<>();
        // Only children laid out by the RecyclerView are read, so this sees just the cells on
        // screen.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // A cell whose add layout is visible is the add cell, so it is recorded as "+" instead
            // of by name.
            names.add(cell.findViewById(R.id.id_add_layout).getVisibility() == View.VISIBLE ? "+"
                    : ((TextView) cell.findViewById(R.id.id_name)).getText().toString());
        }
        return names;
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both now, and meta state is zero; the event is recycled
        // after dispatch because obtain takes it from a pool.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Touches the middle of the cell, moved by dx and dy; the drag helper drops onto a cell once the dragged one passes its edges. */
    private static void at(View target, View cell, int action, int dx, int dy) {
        // Coordinates are relative to the target view, so the cell's left and top place the point
        // inside the grid; with dx 40 and dy -30 the point sits right of and above the cell's
        // centre.
        touch(target, action, cell.getLeft() + cell.getWidth() / 2f + dx, cell.getTop() + cell.getHeight() / 2f + dy);
    }

    @Test
    public void startShowsActionsBySortNumWithAddCellAndBall() {
        // Sort numbers 3, 2, 1 for C, B, A put A first, and the add cell follows the actions.
        MainActivity main = start("C", "B", "A");
        assertEquals(List.of("A", "B", "C", "+"), cells(main));
        assertTrue(MyApp.getInstance().mHasInit);
        assertTrue(MyApp.mWidth > 0 && MyApp.mHeight > 0);
        YYFloatView ball = StartApp.ball();
        assertNotNull(ball);
        // With no size stored beforehand the ball is 150 wide; the ball settings test stores 200
        // instead.
        assertEquals(150, ball.getLayoutParams().width);
        ((RecyclerView) main.findViewById(R.id.id_gridview)).getChildAt(3).findViewById(R.id.id_add_layout).performClick();
        assertEquals(FloatEditActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dragInGridRenumbersAndSurvivesRestart() {
        // Seeds D, C, B, A with sort numbers 4 down to 1, so before the drag the grid shows A, B,
        // C, D.
        MainActivity main = start("D", "C", "B", "A");
        RecyclerView grid = main.findViewById(R.id.id_gridview);
        // from is D at index 3, and onto is B at index 1.
        View from = grid.getChildAt(3), onto = grid.getChildAt(1);
        // The one-second idle after the press lets timed callbacks queued by the press run before
        // the first move.
        at(grid, from, MotionEvent.ACTION_DOWN, 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The move is sent twice, with an idle between, before the release at the same point.
        at(grid, onto, MotionEvent.ACTION_MOVE, 40, -30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        at(grid, onto, MotionEvent.ACTION_MOVE, 40, -30);
        at(grid, onto, MotionEvent.ACTION_UP, 40, -30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // D now sits where B was, and B and C shift right by one.
        assertEquals(List.of("A", "D", "B", "C", "+"), cells(main));
        List<ActionBean> stored = ActionBeanSqlUtil.getInstance().searchAll();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < stored.size(); i++) {
            // Stored rows come back renumbered from zero in the new grid order.
            assertEquals(i, stored.get(i).getSortNum());
            names.add(stored.get(i).getActionName());
        }
        assertEquals(List.of("A", "D", "B", "C"), names);
        // Finishing and rebuilding the activity reads the order back from the database, not from
        // the old adapter.
        main.finish();
        assertEquals(List.of("A", "D", "B", "C", "+"), cells(restart()));
    }

    @Test
    public void ballUsesStoredSettingsAndSavesDrop() {
        // Size 200, alpha 100, position (40, 500) and ball type 1 are stored before the activity
        // starts, so the ball is built from them.
        DataUtil.setSize(app, 200);
        DataUtil.setAlpha(app, 100);
        DataUtil.setlocation(app, 40, "X");
        DataUtil.setlocation(app, 500, "Y");
        DataUtil.setBallType(app, 1);
        start("A");
        YYFloatView ball = StartApp.ball();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getLayoutParams();
        // Width and height both take the stored size; x and y take the stored location.
        assertEquals(List.of(200, 200, 40, 500), List.of(lp.width, lp.height, lp.x, lp.y));
        // The ball's first child is its image, and its alpha follows the stored value.
        assertEquals(100, ((ImageView) ball.getChildAt(0)).getImageAlpha());
        // With ball type 1 the drag leaves the stored X at 40.
        drag(ball);
        assertEquals(40, DataUtil.getlocation(app, "X"));
        // After switching to type 0 and rebuilding, the same drag of 100 right and 60 down moves
        // the saved position from (40, 500) to (140, 560).
        DataUtil.setBallType(app, 0);
        restart();
        ball = StartApp.ball();
        drag(ball);
        assertEquals(140, DataUtil.getlocation(app, "X"));
        assertEquals(560, DataUtil.getlocation(app, "Y"));
    }

    /**
     * Presses at (10, 10), moves to (110, 70) and releases there, a drag of 100 px right and 60 px
     * down in the ball's own coordinates.
     */
    private static void drag(View ball) {
        touch(ball, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ball, MotionEvent.ACTION_MOVE, 110, 70);
        touch(ball, MotionEvent.ACTION_UP, 110, 70);
    }

    @Test
    public void ballTapOpensDialogWhoseMenuRenamesReplacesDeletes() {
        // Seeds A as a0 and B as a1. A down and up at one point, with no move, opens the ball's
        // dialog instead of dragging.
        start("A", "B");
        YYFloatView ball = StartApp.ball();
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_UP, 5, 5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.id_gridview);
        ListAdapter adapter = grid.getAdapter();
        // Two actions plus one add cell give three items, and the last item shows its add view.
        assertEquals(3, adapter.getCount());
        View first = adapter.getView(0, null, grid);
        assertEquals("A", ((TextView) first.findViewById(R.id.id_action_name)).getText().toString());
        assertEquals(View.VISIBLE, adapter.getView(2, null, grid).findViewById(R.id.id_add).getVisibility());

        // The long-click menu's items are, in order: rename, replace and delete.
        first.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText("Torch");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Torch", ActionBeanSqlUtil.getInstance().searchByID("a0").getActionName());

        first.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Replace starts the editor and passes the action's id in the actionID extra.
        Intent replace = shadowOf(app).getNextStartedActivity();
        assertEquals(FloatEditActivity.class.getName(), replace.getComponent().getClassName());
        assertEquals("a0", replace.getStringExtra("actionID"));

        first.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Delete removes a0 from the database, and the same adapter shrinks from three items to
        // two.
        assertNull(ActionBeanSqlUtil.getInstance().searchByID("a0"));
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void helpOpensAndBackCloses() {
        // No actions are seeded; only the help and exit buttons are used.
        MainActivity main = start();
        main.findViewById(R.id.id_help).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The help activity is built from the intent MainActivity started, so it receives the same
        // extras.
        BindHelpActivity help = Robolectric.buildActivity(BindHelpActivity.class, intent).setup().get();
        ((android.view.ViewGroup) help.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void exitFinishesEveryActivity() {
        MainActivity main = start();
        // A second live activity shows whether exit finishes more than the activity that holds the
        // button.
        Activity help = Robolectric.buildActivity(BindHelpActivity.class).setup().get();
        // The security manager turns a System.exit call into a SecurityException instead of
        // stopping the JVM; checkPermission is overridden to allow everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            main.findViewById(R.id.id_exit).performClick();
        } finally {
            // Removing the manager in finally keeps it out of later tests, even when the click
            // throws.
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
        assertTrue(help.isFinishing());
    }

    @Test
    public void showMainActivityEventOpensMainScreen() {
        start();
        // Posting ShowMainActivity on the default bus must start MainActivity with
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when the start comes from a non-activity
        // context.
        EventBus.getDefault().post(new ShowMainActivity());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
