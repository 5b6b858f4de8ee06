/*
 * Shows one YouTube playlist as a list and caches its items in SQLite. The "pos" argument chooses
 * the list: 0 uses the devotion playlist and its sync-date key, and any other value uses the
 * homilies playlist and the recommended key. setupViews may first fill the list from the cached
 * rows for pos. It then always asks the YouTube API when a network is available. A non-empty reply
 * goes through insertInDatabase: inside one transaction it replaces this list's rows, records
 * today's sync date and rebuilds the adapter from the database. An empty reply, an error or a
 * failed request shows a message instead.
 */
package com.dorteto.android.ui;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorteto.android.API.RestClient;
import com.dorteto.android.Controllers.PageFontSizeControler;
import com.dorteto.android.CustomAdapters.YouTubeChannelFeedListAdapter;
import com.dorteto.android.CustomViews.CustomTextView;
import com.dorteto.android.Models.YoutubeAdapterModel;
import com.dorteto.android.Models.YoutubeModel.Items;
import com.dorteto.android.Models.YoutubeModel.YoutubeListModel;
import com.dorteto.android.R;
import com.dorteto.android.Utils.AppConstants;
import com.dorteto.android.Utils.CustomToastMessage;
import com.dorteto.android.Utils.IsNetworkAvailable;
import com.dorteto.android.Utils.LastSyncDateManger;
import com.dorteto.android.Utils.LogShowHide;
import com.dorteto.android.Utils.SharedPreferencesKey;
import com.dorteto.android.database.Database;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentHomilyVideoInnerView extends BaseViewStubFragment {


    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private YouTubeChannelFeedListAdapter youTubeChannelFeedListAdapter;
    private Response<YoutubeListModel> youtubeItemModel;
    /**
     * Page token sent to the playlist request. While it is the empty string, APICALL shows the
     * progress dialog.
     */
    private String nextPageToken = "";
    private Database mdb;

    private boolean progress = true;
    private SQLiteDatabase sqLiteDatabase;
    private SQLiteStatement sqLiteStatement;
    private SharedPreferencesKey sharedPreferencesKey;
    private PageFontSizeControler pageFontSizeControler;
    private CustomTextView noDataFound;
    /**
     * List selector read from the arguments. It is stored as a string in the V_TYPE column and
     * used to pick the playlist, the sync key and the empty-list message.
     */
    private int pos;


    private List<YoutubeAdapterModel> videoList = new ArrayList<>();

    @Override
    protected void loadData() {

    }

    @Override
    protected void iniControl() {
        // The fragment must be given an arguments Bundle; without a "pos" entry getInt returns 0,
        // which selects the devotion list.
        pos = getArguments().getInt("pos");
        pageFontSizeControler = new PageFontSizeControler(getActivity());
        sharedPreferencesKey = new SharedPreferencesKey(getActivity());
        mdb = new Database(getActivity());
        sqLiteDatabase = mdb.getSQLiteDatabase();
    }

    @Override
    protected void initlayouts(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        noDataFound = view.findViewById(R.id.noDataFound);
        noDataFound.setTextSize(TypedValue.COMPLEX_UNIT_PX, pageFontSizeControler.getTextSize());
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setupTitleBar() {

    }

    @Override
    protected void setupViews() {
        if(pos==0){
            // When compateLastData returns false for the stored date of this list, the cached rows
            // are shown before the network reply arrives.
            if (!LastSyncDateManger.compateLastData(sharedPreferencesKey.getString("last_devotion_date"))) {
                getOfflineDataList();
              progress = false;
             }
          }else{
            if (!LastSyncDateManger.compateLastData(sharedPreferencesKey.getString("last_recommended_date"))) {
                progress = false;
                getOfflineDataList();
            }
        }

        // The API is called whatever the cache check decided, so cached data is always refreshed
        // when online.
        APICALL();
    }


    private void getOfflineDataList() {
        // Cleared first so a reload after insertion replaces the old items instead of appending to
        // them.
        videoList.clear();
        mdb.open();
        // Rows are filtered by the list id as a string, matching what insertInDatabase binds at
        // position 5.
        Cursor cursor = mdb.getVideosList(String.valueOf(pos));
        if (cursor != null) {
            while (cursor.moveToNext()) {
                videoList.add(new YoutubeAdapterModel(cursor.getString(cursor.getColumnIndex("publishedat")),
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("description")),
                        cursor.getString(cursor.getColumnIndex("photo")),
                        cursor.getString(cursor.getColumnIndex("V_TYPE")),
                        cursor.getString(cursor.getColumnIndex("videoid"))));
            }
            cursor.close();
        }
        // A new adapter is built on every load, not an update to the existing one.
        youTubeChannelFeedListAdapter = new YouTubeChannelFeedListAdapter(getActivity(), videoList);
        recyclerView.setAdapter(youTubeChannelFeedListAdapter);
    }

    public void APICALL() {
        if (IsNetworkAvailable.isNetworkAvailable(getActivity())) {
            // The null check guards equalsIgnoreCase. Only the empty-token case shows the dialog;
            // every path of the callbacks below hides it again.
            if (nextPageToken != null && nextPageToken.equalsIgnoreCase("")) {
                RestClient.showProgress(getActivity());
            }
            Call<YoutubeListModel> youtubeCall;
            if (pos==0) {
                youtubeCall = RestClient.getYoutubeClient().getPlaylist(getString(R.string.developer_key_youtube), AppConstants.PLAYLIST.PART, AppConstants.MAXRESULTS, AppConstants.DEVOTION_PLAYLIST, nextPageToken, "video");
            } else {
                youtubeCall = RestClient.getYoutubeClient().getPlaylist(getString(R.string.developer_key_youtube), AppConstants.PLAYLIST.PART, AppConstants.MAXRESULTS, AppConstants.HOMILIES_PLAYLIST, nextPageToken, "video");
            }

            youtubeCall.enqueue(new Callback<YoutubeListModel>() {
                @Override
                public void onResponse(Call<YoutubeListModel> call, Response<YoutubeListModel> updateResponse) {
                    if (updateResponse.body() != null) {
                        youtubeItemModel = updateResponse;
                        // Only a non-empty item list reaches the database. An empty list keeps the
                        // old cached rows and shows the message for this list instead.
                        if (youtubeItemModel.body().getItems().size() > 0) {
                            RestClient.hideProgress();
                            insertInDatabase(updateResponse.body().getItems());
                        } else {
                            noDataFound.setVisibility(View.VISIBLE);
                            if(pos==0){
                                noDataFound.setText(R.string.look_out_for_upcoming_saturday_novena_devotions);
                            }else {
                                noDataFound.setText(R.string.look_out_for_some_of_our_latest_videos_and_other_recommendations);
                            }
                        }
                        RestClient.hideProgress();
                    } else {
                        RestClient.hideProgress();
                        // A reply without a body is shown the same way as a network failure.
                        CustomToastMessage.animRedTextMethod(getActivity(), "Bad Request");
                        if(pos==0){
                            noDataFound.setText(R.string.look_out_for_upcoming_saturday_novena_devotions);
                        }else {
                            noDataFound.setText(R.string.look_out_for_some_of_our_latest_videos_and_other_recommendations);
                        }
                    }
                }

                @Override
                public void onFailure(Call<YoutubeListModel> call, Throwable t) {
                    RestClient.hideProgress();
                    CustomToastMessage.animRedTextMethod(getActivity(), "Bad Request");
                    if(pos==0){
                        noDataFound.setText(R.string.look_out_for_upcoming_saturday_novena_devotions);
                    }else {
                        noDataFound.setText(R.string.look_out_for_some_of_our_latest_videos_and_other_recommendations);
                    }
                }
            });
        } else {
            CustomToastMessage.animRedTextMethod(getActivity(), getString(R.string.noInternetConnection));

        }
    }

    private void insertInDatabase(List<Items> updateResponse) {
        mdb.open();

        sqLiteDatabase = mdb.getSQLiteDatabase();
        // The statement is compiled once and reused for every item, with clearBindings between
        // rows. Its columns must follow bind positions 1 to 6 below.
        sqLiteStatement = sqLiteDatabase.compileStatement(mdb.getVideosListInsertQuery());
        try {

            sqLiteDatabase.beginTransaction();
            // delete this list's rows before insertion
            mdb.deleteVideosList(String.valueOf(pos));
            try {
                for (Items items : updateResponse) {
                    sqLiteStatement.clearBindings();
                    //PublishedAt
                    sqLiteStatement.bindString(1, items.getSnippet().getPublishedAt());
                    //Title
                    sqLiteStatement.bindString(2, items.getSnippet().getTitle());
                    //Description
                    sqLiteStatement.bindString(3, items.getSnippet().getDescription());
                    //Photo
                    String photoUrl = "";
                    // Any missing link in the thumbnail chain leaves an empty string, because
                    // SQLiteStatement.bindString rejects null.
                    if (items.getSnippet().getThumbnails() != null && items.getSnippet().getThumbnails().getMedium() != null && items.getSnippet().getThumbnails().getMedium().getUrl() != null) {
                        photoUrl = items.getSnippet().getThumbnails().getMedium().getUrl();
                    }
                    sqLiteStatement.bindString(4, photoUrl);
                    sqLiteStatement.bindString(5, String.valueOf(pos));
                    // Unlike the thumbnail, the resource id is not null-checked, so an item
                    // without one throws. That reaches the catch below and leaves the transaction
                    // unmarked.
                    sqLiteStatement.bindString(6, items.getSnippet().getResourceId().getVideoId());
                    sqLiteStatement.executeInsert();
                }
                // store the last sync date of this list

                SharedPreferences.Editor editor = sharedPreferencesKey.editor;
                // The key written must match the one setupViews reads for the same pos.
                if(pos==0){
                    editor.putString("last_devotion_date", LastSyncDateManger.getCurentDate());
                }else{
                    editor.putString("last_recommended_date", LastSyncDateManger.getCurentDate());
                }
                editor.commit();
                // Reloads the adapter from the table just written, so the screen shows what was
                // stored rather than the raw API list.
                getOfflineDataList();
                sqLiteDatabase.setTransactionSuccessful();
            } catch (Exception e) {
                // Any exception in the loop skips setTransactionSuccessful, so endTransaction
                // rolls back both the delete and the inserts.
                LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
            }
        } catch (Exception e) {
            LogShowHide.LogShowHideMethod(getActivity(), e.getMessage());
        } finally {

            // Only a list inserted whole is committed; after an exception the old rows stay.
            sqLiteDatabase.endTransaction();
            sqLiteStatement.close();
        }
    }


    @Override
    public int setLayout() {
        return R.layout.fragment_homily_video;
    }

}
