/*
 * Robolectric tests cover the petitions and thanksgiving letter lists, the day's cached list when
 * offline, filling the email from a Google account, and writing and sending a letter. Sent letters
 * are read back from the test server's mails array, where the newest is last. Each test reaches
 * the letters through the home screen's rvPetitionsThanksgiving row.
 */
package com.dorteto.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The weekly letters of category 339 (petitions) and 340 (thanksgiving) and writing one.
 */
@RunWith(RobolectricTestRunner.class)
public class PetitionsTest {

    private final AppHost host = new AppHost(false);

    private String text(String id, int nth) {
        return ((TextView) host.find(id, nth)).getText().toString();
    }

    /**
     * Returns the newest mail. With no mails sent, get(-1) throws an IndexOutOfBoundsException.
     */
    private static JsonObject lastMail() {
        JsonArray mails = AppHost.startServer().getSent().getAsJsonArray("mails");
        return mails.get(mails.size() - 1).getAsJsonObject();
    }

    @Test
    public void listsTheLastFiveLettersNewestFirstAndCachesThemForTheDay() {
        host.home("relative_english");
        // The list is newest first, so the top row is week 5 and five letters are shown.
        host.step("rvPetitionsThanksgiving");
        assertEquals("Week 5", text("tvWeek", 1));
        assertEquals("Letters of 2026-11-03", text("tvDescription", 1));
        assertEquals(5, ((RecyclerView) host.find("recyclerview", 1)).getAdapter().getItemCount());
        // The second row opens the week 4 letter, one step older than the top row.
        host.step("llMain#2");
        assertTrue(shadowOf((WebView) host.find("webview", 1)).getLastLoadDataWithBaseURL().data.contains("WEEK 4"));
        host.step("tvBackList");
        host.step("tvThanksgiving");
        // The thanksgiving tab lists letters of a different date from petitions.
        assertEquals("Letters of 2026-11-12", text("tvDescription", 1));

        host.step("back");
        // Offline, the list must still show week 5 from the day's cache, together with the
        // no-connection toast.
        shadowOf((ConnectivityManager) host.current().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.step("rvPetitionsThanksgiving");
        assertEquals("Week 5", text("tvWeek", 1));
        assertEquals("No internet connection.", AppHost.toast());
    }

    @Test
    public void emailComesFromTheGoogleAccountOnceGetAccountsIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        host.home("relative_english");
        // A Google account exists before the writer opens, yet the email stays empty until
        // GET_ACCOUNTS is granted.
        shadowOf(AccountManager.get(host.current())).addAccount(new Account("maria@gmail.com", "com.google"));
        host.step("rvPetitionsThanksgiving");
        host.step("tvThanksgiving");
        host.step("btnwrite");
        assertEquals("", text("cetEmail", 1));
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Granting alone does not fill the field. The permission result callback must also run,
        // here with request code 112.
        host.current().onRequestPermissionsResult(112, new String[]{Manifest.permission.GET_ACCOUNTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        host.settle();
        assertEquals("maria@gmail.com", text("cetEmail", 1));
    }

    @Test
    public void writeChecksTheEmailThenTheMessageAndSendsTheLetter() {
        host.home("relative_english");
        host.step("rvPetitionsThanksgiving");
        host.step("btnwrite");
        // Checks run in order: an empty or partial address is rejected before the message is
        // looked at.
        host.step("btnSend");
        assertEquals("Please enter your valid e-mail address.", AppHost.toast());
        host.step("cetEmail=maria@");
        host.settle();
        host.step("btnSend");
        assertEquals("Please enter your valid e-mail address.", AppHost.toast());
        host.step("cetEmail=maria@example.com");
        host.step("btnSend");
        assertEquals("Please write your petition letter.", AppHost.toast());
        host.step("etvMessage=Please pray for my mother.");
        // rlConfidential marks this letter confidential, which is sent as is_confidential yes.
        host.step("rlConfidential");
        host.step("btnSend");
        // btnLeft confirms sending. A dialog titled Petition letter follows, and dismissing it
        // must clear the message.
        host.step("btnLeft");
        assertEquals("Petition letter", text("tvTitle", 1));
        host.step("btnDissmis");
        assertEquals("", ((EditText) host.current().findViewById(R.id.etvMessage)).getText().toString());
        JsonObject mail = lastMail();
        assertEquals("petition", mail.get("type").getAsString());
        assertEquals("yes", mail.get("is_confidential").getAsString());
        assertEquals("Please pray for my mother.", mail.get("description").getAsString());

        // The thanksgiving letter is sent without the toggle, so its is_confidential is no.
        host.step("tvThanksgiving");
        host.step("btnwrite");
        host.step("cetEmail=maria@example.com");
        host.step("etvMessage=Thank you, Mother.");
        host.step("btnSend");
        host.step("btnLeft");
        mail = lastMail();
        assertEquals("thanksgiving", mail.get("type").getAsString());
        assertEquals("no", mail.get("is_confidential").getAsString());
    }
}
