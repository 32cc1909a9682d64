/*
 * Builds MagicData from hand-written getMagicWordDetails replies and opens player, match and table
 * views in the keyboard's forward info container, then checks their texts and final positions.
 * Setup starts a host activity and the LatinIME service. It gives the IME window a token and
 * starts input on the host's field through hidden methods reached by reflection, then shows the
 * window. Replies are written with single quotes that reply() turns into double quotes before
 * parsing. open runs the main looper for three seconds and requires the animation-end callback to
 * have fired.
 */
package com.melbenex.mobi.views.drawables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ListView;
import android.widget.TextView;

import com.melbenex.mobi.ContainerKeyboardManager;
import com.melbenex.mobi.LatinIME;
import com.melbenex.mobi.LatinIMETest;
import com.melbenex.mobi.classes.magicwords.IKeyboardCover;
import com.melbenex.mobi.classes.magicwords.IMagicDataListener;
import com.melbenex.mobi.classes.magicwords.MagicData;
import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.views.AnimatedView;
import com.melbenex.mobi.views.IAnimatedViewListener;
import com.melbenex.mobi.views.SlidingAnimatedView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The player, match and table views opened on the running keyboard from a getMagicWordDetails
 * reply, the way ViewCandidatesNew and MagicWordsAdapter open them.
 */
@RunWith(RobolectricTestRunner.class)
public class MagicAnimatedViewsTest {

    private LatinIME ime;

    @Before
    public void startKeyboard() throws Exception {
        // Robolectric makes binds for this action fail instead of connecting, so the keyboard's
        // bind attempt for it returns false.
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        LatinIMETest.HostActivity host = Robolectric.buildActivity(LatinIMETest.HostActivity.class).setup().get();
        ime = Robolectric.buildService(LatinIME.class).create().get();
        // The IME window gets no token from a system here, so a fresh Binder is set through the
        // hidden setToken before showWindow is called.
        Method setToken = ime.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(ime.getWindow(), new Binder());
        EditorInfo editorInfo = new EditorInfo();
        editorInfo.packageName = "host.app";
        // doStartInput is hidden; calling it with the host field's input connection and restarting
        // set to false is how input start reaches the IME in this setup.
        Method doStartInput = InputMethodService.class.getDeclaredMethod("doStartInput",
                InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        // The first child of the host's content view is taken to be its text field.
        TextView field = (TextView) ((ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0);
        doStartInput.invoke(ime, field.onCreateInputConnection(editorInfo), editorInfo, false);
        ime.showWindow(true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playerViewCountsUpThePlayersStats() throws Exception {
        // There are two player records: the view shows the first (Sam Carter, 20 matches, 7 goals,
        // 4 assists, 15 lineups), and the second's short name "Ross" must appear elsewhere in it.
        MagicData data = reply("{'id':7,'category':101,'name':'Sam Carter','shortname':'Carter','number':9,"
                + "'position':'FW','image_url':'','season':'2017/18','matches_played':20,'lineups':15,"
                + "'substitute':5,'goals':7,'assists':4},"
                + "{'id':8,'category':101,'name':'Ned Ross','shortname':'Ross','number':4,'position':'DF',"
                + "'image_url':'','season':'2017/18','matches_played':18,'lineups':18,'substitute':0,"
                + "'goals':1,'assists':2}");
        PlayerTableAnimatedView view = new PlayerTableAnimatedView(ime, new PlayerTableAnimatedViewParams(
                data, -1.0F, ime.getContainerKeyboardManager(), cover()));
        open(view);

        // The player view's end is taken without padding, while the table view below uses
        // getViewEnd.
        assertRaisedTo(view.getViewEndWithoutPadding(), view);
        assertEquals("Sam Carter", text(view, "static_layout_current_name"));
        assertEquals("20", text(view, "total_games"));
        assertEquals("7", text(view, "goals"));
        assertEquals("4", text(view, "assists"));
        assertEquals("15", text(view, "lineups"));
        assertTrue(texts(view).contains("Ross"));
    }

    @Test
    public void matchViewShowsTheLastGamePlayed() throws Exception {
        // The second match is not started and dated later; 4000000000 is past the int range, hence
        // the long literal. toLastGamePlayed is expected to pick the finished Lions-Tigers game
        // with its 2-1 score.
        MagicData data = reply(match(1, "Lions", "Tigers", "FT", 1500000000, 2, 1) + ","
                + match(2, "Bears", "Wolves", "NS", 4000000000L, 0, 0));
        MatchAnimatedView view = new MatchAnimatedView(ime, new MatchAnimatedViewParams(
                data.toLastGamePlayed(), -1.0F, ime.getContainerKeyboardManager(), cover()));
        open(view);

        assertRaisedTo(view.getViewEndWithoutPadding(), view);
        List<String> texts = texts(view);
        assertTrue(texts.toString(), texts.contains("Lions"));
        assertTrue(texts.toString(), texts.contains("Tigers"));
        assertTrue(texts.toString(), texts.contains("2"));
        assertTrue(texts.toString(), texts.contains("1"));
    }

    @Test
    public void tableViewListsTheLeagueStandings() throws Exception {
        MagicData data = reply("{'id':3,'category':103,'type':'league','title':'Premier','table_icon_url':'',"
                + "'teams':[{'position':1,'team':{'name':'Lions'},'overall_played':10,'overall_win':7,"
                + "'overall_draw':2,'overall_loose':1,'overall_goals_scored':20,'overall_goals_attempted':8,"
                + "'goal_difference':12,'points':23,'team_id':4},"
                + "{'position':2,'team':{'name':'Bears'},'overall_played':10,'overall_win':6,"
                + "'overall_draw':2,'overall_loose':2,'overall_goals_scored':15,'overall_goals_attempted':9,"
                + "'goal_difference':6,'points':20,'team_id':5},"
                + "{'position':3,'team':{'name':'Wolves'},'overall_played':10,'overall_win':5,"
                + "'overall_draw':2,'overall_loose':3,'overall_goals_scored':12,'overall_goals_attempted':10,"
                + "'goal_difference':2,'points':17,'team_id':6}]}");
        // Team id 5 is Bears, second in the standings, so the adapter's current team position must
        // be 2.
        KiboSharedPreferences.getPrefs().edit().putInt("prefs_home_team_id", 5).commit();
        TableAnimatedView view = new TableAnimatedView(ime, new TableAnimatedViewParams(
                data.toFirst(), -1.0F, ime.getContainerKeyboardManager(), cover()));
        open(view);

        assertRaisedTo(view.getViewEnd(), view);
        assertTrue(texts(view).contains("Premier"));
        ListView list = findList(view);
        assertNotNull(list);
        // the list is brought to the home team's row
        assertEquals(2, ((TableAdapter) list.getAdapter()).getCurrentTeamPosition());
        // Adapter position 1 is the Lions row, which carries 23 points and a goal difference of
        // 12.
        List<String> row = texts(list.getAdapter().getView(1, null, list));
        assertTrue(row.toString(), row.contains("Lions"));
        assertTrue(row.toString(), row.contains("23"));
        assertTrue(row.toString(), row.contains("12"));
    }

    @Test
    public void tableViewOfAnotherTypeOpensWithAnEmptyList() throws Exception {
        // A 'cup' record with no teams still shows its title, but the list must stay empty.
        MagicData data = reply("{'id':4,'category':103,'type':'cup','title':'Cup','table_icon_url':''}");
        TableAnimatedView view = new TableAnimatedView(ime, new TableAnimatedViewParams(
                data.toFirst(), -1.0F, ime.getContainerKeyboardManager(), cover()));
        open(view);

        assertTrue(texts(view).contains("Cup"));
        assertEquals(0, findList(view).getCount());
    }

    private static String match(int id, String home, String away, String status, long start, int homeScore,
                                int awayScore) {
        // Every match shares home_team_id 11 and one possession stat; only id, teams, status,
        // start time and score vary.
        return "{'id':" + id + ",'category':102,'first_team_name':'" + home + "','second_team_name':'" + away
                + "','first_team_image_url':'','second_team_image_url':'','home_team_id':11,'buy_tickets_url':'',"
                + "'status':'" + status + "','start_timestamp':'" + start + "','home_score':" + homeScore
                + ",'away_score':" + awayScore + ",'stats':[{'possession':{'home':55,'away':45}}]}";
    }

    /** Parses a getMagicWordDetails reply holding the given records. */
    private static MagicData reply(String records) throws Exception {
        // Every single quote becomes a double quote, so record text passed in here must not
        // contain an apostrophe.
        JSONObject json = new JSONObject(("{'status':'OK','magic_data':[" + records + "]}").replace('\'', '"'));
        // parse returns the data directly, so the listener's callbacks are left empty.
        return MagicData.parse(json, new IMagicDataListener() {
            @Override
            public void onReady(MagicData magicData) {
            }

            @Override
            public void onError(Object args) {
            }
        });
    }

    private IKeyboardCover cover() {
        return new IKeyboardCover() {
            @Override
            public Drawable getDrawable() {
                // The cover hands over the drawable the keyboard view is drawing at the time it is
                // asked.
                return ime.getKeyboardView().getKeyboardDrawable();
            }

            @Override
            public void recycle() {
            }
        };
    }

    /** Opens the view in the forward container and runs its open script to the end. */
    private void open(SlidingAnimatedView<?> view) {
        // A one-element array lets the anonymous listener record the end, since a captured local
        // must be effectively final.
        final boolean[] ended = new boolean[1];
        IAnimatedViewListener listener = new IAnimatedViewListener() {
            @Override
            public void onAnimationStart(AnimatedView aAnimatedView) {
            }

            @Override
            public void onAnimationEnd(AnimatedView aAnimatedView) {
                ended[0] = true;
            }
        };
        ime.getContainerKeyboardManager().addViewToContainerWithAnimation(
                ContainerKeyboardManager.ContainerType.INFO_CONTAINER_FORWARD, view, listener);
        // Three seconds of looper time must cover the whole opening; a longer animation leaves
        // ended false and the assertion fails.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ended[0]);
    }

    /** The open script has raised the view's background from below to its end position. */
    private static void assertRaisedTo(float end, SlidingAnimatedView<?> view) {
        // The end must be more than a pixel from the keyboard top, so reaching it means the
        // background moved. The next assertion allows half a pixel of error.
        assertTrue(Math.abs(view.getKeyboardTop() - end) > 1f);
        assertEquals(end, view.findViewWithTag("background_layout").getY(), 0.5f);
    }

    private static String text(View root, String tag) {
        return ((TextView) root.findViewWithTag(tag)).getText().toString();
    }

    /**
     * Unlike the walk in the panel test, this one does not look into a TextView's children, and it
     * collects texts in depth-first order.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Returns the first ListView found depth-first, or null if there is none, in which case the
     * callers' use of the result fails.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
