/*
 * Backs a list of league-table or playoff rows, each held as one comma-separated string, and turns
 * each into a row view on demand. Callers set the type first, then add rows with addItem,
 * optionally marking a row as a group header. getView later splits the string and fills an
 * inflated layout; the "playoff" type goes to a separate builder for match, round-title and
 * separator rows. The home team's saved id, read from shared preferences, highlights the matching
 * league row. On insert, that row's index is recorded in a position shared by all instances. No
 * observers are kept, so adding rows sends no notification to an attached list.
 */
package com.melbenex.mobi.views.drawables;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melbenex.mobi.preferences.KiboSharedPreferences;
import com.melbenex.mobi.utils.DrawableUtils;
import com.welrelor.core.R;
import com.welrelor.skins.SkinsManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TableAdapter implements ListAdapter {

    /**
     * Raw rows in display order; each is a comma-separated record whose field layout depends on
     * mType.
     */
    List<String> mItems=new ArrayList<>();
    private final Context mContext;
    private final int mWidth;
    /**
     * Row indices, boxed as Integer, that getView styles as group headers. Indices are stored as
     * they are at insert time and are not shifted by later inserts placed before them.
     */
    Set<Object> mHeaderLines=new HashSet<>();
    /**
     * Either "playoff" or another value for league tables. It must be set before addItem or
     * getView, both of which call equals on it.
     */
    private String mType;
    /**
     * This is static, so every TableAdapter instance shares it, and the latest table built on any
     * instance sets it.
     */
    private static int mCurrentTeamPosition;

    /**
     * aWidth is the pixel width that league rows split between their name column and their stats
     * column.
     */
    public TableAdapter(Context aContext, int aWidth){
        super();
        mContext = aContext;
        mWidth = aWidth;
    }

    public String getType() {
        return mType;
    }

    public void setType(String aType) {
        mType = aType;
    }

    /**
     * Rows are display-only: no item can be clicked or selected.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Observers are neither stored nor called, so addItem sends no change notification to a bound
     * list.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int i) {
        return mItems.get(i);
    }

    /**
     * Every id is 0 and ids are reported unstable, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Builds a fresh view on each call and never reuses convertView. League rows need at least ten
     * fields, filled in order into position, name, played, won, drawn, lost, goals for, goals
     * against, difference and points; the last field is what isBrandItem compares with the home
     * team id.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View ret;
        // split(",") drops trailing empty fields, so the field count can be lower than the number
        // of commas plus one. Playoff rows are split again later with a limit.
        String[] splited=this.getItem(i).toString().split(",");
        if(getType().equals("playoff")){
            return getPlayOffView(i,convertView,viewGroup);
        }else {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ret = inflater.inflate(R.layout.lo_league_table_item, null);
            int tableItemTextColor = SkinsManager.getInstance().getColor(R.color.table_item_text_color);
            LinearLayout mLinTableHeader = ret.findViewById(R.id.lolinGroupDivider);
            mLinTableHeader.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.table_group_divider_color));
            LinearLayout mLolinTeamNameAndPosition = ret.findViewById(R.id.lolinTeamNameAndPosition);
            LinearLayout mLolinTeamStats = ret.findViewById(R.id.lolinTeamStats);
            TextView mTxtTeamPosition = ret.findViewById(R.id.txtTeamPosition);
            mTxtTeamPosition.setTextColor(tableItemTextColor);
            TextView mTxtTeamName = ret.findViewById(R.id.txtTeamName);
            mTxtTeamName.setTextColor(tableItemTextColor);
            TextView mTxtGamesPlayed = ret.findViewById(R.id.txtGamesPlayed);
            mTxtGamesPlayed.setTextColor(tableItemTextColor);
            TextView mTxtGamesWon = ret.findViewById(R.id.txtGamesWon);
            mTxtGamesWon.setTextColor(tableItemTextColor);
            TextView mTxtGamesDrawn = ret.findViewById(R.id.txtGamesDrawn);
            mTxtGamesDrawn.setTextColor(tableItemTextColor);
            TextView mTxtGamesLost = ret.findViewById(R.id.txtGamesLost);
            mTxtGamesLost.setTextColor(tableItemTextColor);
            TextView mTxtTotalGoalsFor = ret.findViewById(R.id.txtGoalsFor);
            mTxtTotalGoalsFor.setTextColor(tableItemTextColor);
            TextView mTxtTotalGoalsAgainst = ret.findViewById(R.id.txtGoalsAgainst);
            mTxtTotalGoalsAgainst.setTextColor(tableItemTextColor);
            TextView mTxtGoalsDifference = ret.findViewById(R.id.txtGoalDifference);
            mTxtGoalsDifference.setTextColor(tableItemTextColor);
            TextView mTxtPoints = ret.findViewById(R.id.txtPoints);
            mTxtPoints.setTextColor(tableItemTextColor);

            // The team name column takes 31.25% of the width, and the position box is a square one
            // fifth of that; the stats get the rest. For mWidth 1080: name 337 (337.5 truncated),
            // position 67 by 67, stats 743 wide and 67 high.
            LinearLayout.LayoutParams teamName_lp = new LinearLayout.LayoutParams((int) ((float) mWidth * 0.3125f), LinearLayout.LayoutParams.WRAP_CONTENT);
            mLolinTeamNameAndPosition.setLayoutParams(teamName_lp);
            LinearLayout.LayoutParams pos_lp = new LinearLayout.LayoutParams((int) (((float) teamName_lp.width / 5.0f)), (int) (((float) teamName_lp.width / 5.0f)));
            mTxtTeamPosition.setLayoutParams(pos_lp);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth - teamName_lp.width, pos_lp.height);
            mLolinTeamStats.setLayoutParams(lp);
            mTxtTeamPosition.setText(splited[0]);
            mTxtTeamName.setText(splited[1]);
            mTxtGamesPlayed.setText(splited[2]);
            mTxtGamesWon.setText(splited[3]);
            mTxtGamesDrawn.setText(splited[4]);
            mTxtGamesLost.setText(splited[5]);
            mTxtTotalGoalsFor.setText(splited[6]);
            mTxtTotalGoalsAgainst.setText(splited[7]);
            mTxtGoalsDifference.setText(splited[8]);
            mTxtPoints.setText(splited[9]);
            // The home team's row gets a coloured position background; other rows keep the layout
            // default.
            if (isBrandItem(splited)) {
                mTxtTeamPosition.setBackground(DrawableUtils.setShapeColor(mContext.getResources().getDrawable(R.drawable.table_item_position_background_shape), SkinsManager.getInstance().getColor(R.color.table_item_position_background_color)));
            }
            // Header rows recolour every text except the position. The divider above is shown on
            // every header row except the first, which has no row above it to separate.
            if(mHeaderLines.contains(i)) {
                if(i!=0)
                    mLinTableHeader.setVisibility(View.VISIBLE);
                int headerTableItemTextColor = SkinsManager.getInstance().getColor(R.color.table_item_position_background_color);
                mTxtTeamName.setTextColor(headerTableItemTextColor);
                mTxtGamesPlayed.setTextColor(headerTableItemTextColor);
                mTxtGamesWon.setTextColor(headerTableItemTextColor);
                mTxtGamesDrawn.setTextColor(headerTableItemTextColor);
                mTxtGamesLost.setTextColor(headerTableItemTextColor);
                mTxtTotalGoalsFor.setTextColor(headerTableItemTextColor);
                mTxtTotalGoalsAgainst.setTextColor(headerTableItemTextColor);
                mTxtGoalsDifference.setTextColor(headerTableItemTextColor);
                mTxtPoints.setTextColor(headerTableItemTextColor);
            }
        }


        return ret;

    }

    /**
     * Playoff rows come in three forms. An empty string gives a spacer with a divider line, and a
     * single field gives an upper-cased round title in red. Two or more fields give a match: a
     * status code, then team for and team against, then scores.
     */
    private View getPlayOffView(int i, View convertView, ViewGroup viewGroup) {
        View ret;
        String item = (String) this.getItem(i);
        if(item.isEmpty()){
            ret=getSeparatorView();
        }else {
            // The -1 limit keeps trailing empty fields, so "FT,A,B,," still has five fields and
            // checkParse sees the empty scores instead of hitting an index error.
            String[] splited=item.split(",",-1);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ret = inflater.inflate(R.layout.lo_playoff_table_item, null);
            LinearLayout mLinePlayoffVsGroupDivider = ret.findViewById(R.id.lolinGroupDivider);
            mLinePlayoffVsGroupDivider.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.table_group_divider_color));
            int playoffTableItemTextColor = SkinsManager.getInstance().getColor(R.color.table_item_text_color);
            TextView mTxtRoundName = ret.findViewById(R.id.round_name);
            LinearLayout mLoinRoundStates = ret.findViewById(R.id.round_stat);
            TextView mTxtTeamAgainst = ret.findViewById(R.id.txtTeamAgainst);
            mTxtTeamAgainst.setTextColor(playoffTableItemTextColor);
            TextView mTxtTeamFor = ret.findViewById(R.id.txtTeamFor);
            mTxtTeamFor.setTextColor(playoffTableItemTextColor);
            TextView mTxtNoResult = ret.findViewById(R.id.txt_no_result);
            mTxtNoResult.setTextColor(playoffTableItemTextColor);
            FrameLayout mLoGoalsRate = ret.findViewById(R.id.lo_is_result);
            TextView mTxtGoalsTeamFor = mLoGoalsRate.findViewById(R.id.txt_goals_for);
            mTxtGoalsTeamFor.setTextColor(playoffTableItemTextColor);
            TextView mTxtGoalsTeamAgainst = mLoGoalsRate.findViewById(R.id.txt_goals_against);
            mTxtGoalsTeamAgainst.setTextColor(playoffTableItemTextColor);
            TextView mTxtSeparator = ret.findViewById(R.id.txt_separator);
            mTxtSeparator.setTextColor(playoffTableItemTextColor);
            if (splited.length == 1) {
                mLoinRoundStates.setVisibility(View.GONE);
                mTxtRoundName.setVisibility(View.VISIBLE);
                mTxtRoundName.setText(splited[0].toUpperCase());
                ContextCompat.getColor(mContext,R.color.circle_left_color);
                mTxtRoundName.setTextColor(Color.RED);

            }else {
                mLoinRoundStates.setVisibility(View.VISIBLE);
                mTxtRoundName.setVisibility(View.GONE);
                mTxtTeamFor.setText(splited[1]);
                mTxtTeamAgainst.setText(splited[2]);
                // Unlisted status codes fall to default, which shows the no-result text without
                // setting it, so it keeps the layout's own text.
                switch (splited[0]) {
                    // In-play statuses show the two score fields without marking a winner.
                    case "DELAYED":
                    case "ET":
                    case "HT":
                    case "INT":
                    case "LIVE":
                    case "SUSP":
                    case "BREAK":
                        mTxtNoResult.setVisibility(View.GONE);
                        mLoGoalsRate.setVisibility(View.VISIBLE);
                        mTxtGoalsTeamFor.setText(splited[3]);
                        mTxtGoalsTeamAgainst.setText(splited[4]);
                        break;
                    // Finished statuses show the scores and fade the losing name to 60% opacity
                    // when both scores are present. A draw does not count as a win for team for,
                    // so "FT,A,B,1,1" fades team for.
                    case "FT":
                    case "AET":
                    case "ABAN":
                    case "CANCL":
                    case "AWARDED":
                        mTxtNoResult.setVisibility(View.GONE);
                        mLoGoalsRate.setVisibility(View.VISIBLE);
                        mTxtGoalsTeamFor.setText(splited[3]);
                        mTxtGoalsTeamAgainst.setText(splited[4]);
                        if (checkParse(splited[3], splited[4])) {
                            if (isTeamForWinner(splited[3], splited[4])) {
                                mTxtTeamAgainst.setAlpha(0.6f);
                            }
                            else {
                                mTxtTeamFor.setAlpha(0.6f);
                            }
                        }
                        break;
                    // Not-started or postponed matches show "VS" instead of scores.
                    case "NS":
                    case "POSTP":
                        mTxtNoResult.setVisibility(View.VISIBLE);
                        mLoGoalsRate.setVisibility(View.GONE);
                        mTxtNoResult.setText("VS");
                        break;
                    // Fields 3 and 4 go in brackets beside the team names and fields 5 and 6 into
                    // the score boxes, so these rows need seven fields. For example,
                    // "PEN_LIVE,A,B,4,3,1,1" shows "A (4)" and "(3) B", with 1 and 1 as scores.
                    case "PEN_LIVE":
                        mTxtNoResult.setVisibility(View.GONE);
                        mLoGoalsRate.setVisibility(View.VISIBLE);
                        mTxtTeamFor.setText(mTxtTeamFor.getText() + " (" + splited[3] + ")");
                        mTxtTeamAgainst.setText("(" + splited[4] + ") " + mTxtTeamAgainst.getText());
                        mTxtGoalsTeamFor.setText(splited[5]);
                        mTxtGoalsTeamAgainst.setText(splited[6]);
                        break;
                    // Same layout as PEN_LIVE, with the fade decided by fields 5 and 6.
                    case "FT_PEN":

                        mTxtNoResult.setVisibility(View.GONE);
                        mLoGoalsRate.setVisibility(View.VISIBLE);
                        mTxtTeamFor.setText(mTxtTeamFor.getText() + " (" + splited[3] + ")");
                        mTxtTeamAgainst.setText("(" + splited[4] + ") " + mTxtTeamAgainst.getText());
                        mTxtGoalsTeamFor.setText(splited[5]);
                        mTxtGoalsTeamAgainst.setText(splited[6]);
                        if (checkParse(splited[5], splited[6])) {
                            if (isTeamForWinner(splited[5], splited[6])) {
                                mTxtTeamAgainst.setAlpha(0.6f);
                            }
                            else {
                                mTxtTeamFor.setAlpha(0.6f);
                            }
                        }
                        break;
                    default:
                        mTxtNoResult.setVisibility(View.VISIBLE);
                        mLoGoalsRate.setVisibility(View.GONE);
                        break;

                }
            }
        }
        return ret;
    }

    /**
     * One view type is reported although playoff separators differ from match rows. Because
     * getView ignores convertView, a view of one kind is never handed back for the other.
     */
    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    /**
     * Appends at the end; aShouldAdd marks the row as a header.
     */
    public void addItem(String aItem, boolean aShouldAdd) {
        addItem(mItems.size(),aItem,aShouldAdd);
    }

    /**
     * Inserts at aPosition and shifts later rows down; throws IndexOutOfBoundsException when
     * aPosition is outside 0 to size.
     */
    public void addItem(int aPosition, String aItem, boolean aShouldAdd) {
        mItems.add(aPosition,aItem);
        if(aShouldAdd )
            mHeaderLines.add(mItems.indexOf(aItem));
        String[] split = aItem.split(",");
        // The shared position becomes the insert index of a home-team league row. A table's first
        // row resets it to 0, and other rows leave it.
        if(!getType().equals("playoff")&&isBrandItem(split))
            mCurrentTeamPosition=aPosition;
        else if(mItems.size()==1)
            mCurrentTeamPosition=0;
    }

    /**
     * Takes the last field as the team id and compares it as text with the saved home team id,
     * which reads as "-1" when none is saved. With 42 stored, a row ending in ",42" matches.
     */
    private boolean isBrandItem(String[] aItem) {
        String teamId=aItem[aItem.length-1];
        String homeTeamId=KiboSharedPreferences.getPrefs().getInt("prefs_home_team_id", -1)+"";
        return homeTeamId.equals(teamId);
    }

    /**
     * Returns the static value, so it reflects the most recent addItem on any instance.
     */
    public int getCurrentTeamPosition() {
        return mCurrentTeamPosition;
    }

    /**
     * Integer.parseInt throws NumberFormatException on non-numeric text; callers only check that
     * both strings are non-empty.
     */
    private boolean isTeamForWinner(String aGoalsTeamFor, String aGoalsTeamAgainst) {
        int teamFor=Integer.parseInt(aGoalsTeamFor);
        int teamAgainst=Integer.parseInt(aGoalsTeamAgainst);
        return teamFor >teamAgainst;
    }
    /**
     * Spacer row: a full-width frame of separation height holding one divider line of
     * header-divider height, pushed down by the top margin.
     */
    private FrameLayout getSeparatorView(){
        FrameLayout ret = new FrameLayout(mContext);
        // AbsListView params are used because the frame is returned straight to the list as a row.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (int)mContext.getResources().getDimension(R.dimen.table_seperation_height));
        ret.setLayoutParams(lp);
        View view=new View(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,(int)mContext.getResources().getDimension(R.dimen.table_header_divider_height));
        params.setMargins(0,(int)mContext.getResources().getDimension(R.dimen.table_divider_separation_top_margin),0,0);
        view.setBackgroundColor(SkinsManager.getInstance().getColor(R.color.table_header_divider_color));
        ret.addView(view, params);
        return ret;
    }
    /**
     * True when both scores are non-empty; it does not check that they are numbers.
     */
    private boolean checkParse(String aGoalsTeamFor, String aGoalsTeamAgainst) {
        return !aGoalsTeamFor.isEmpty()&&!aGoalsTeamAgainst.isEmpty();
    }

}
