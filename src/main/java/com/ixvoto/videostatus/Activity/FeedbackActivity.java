/*
 * Collects a star rating, an optional topic, a message and an email, checks them, and posts them
 * to the server. Changes on the rating bar update fltRating and a text label. The send menu action
 * checks, in order, that the email is present, that it is well formed and that the message is not
 * empty, and calls SendFeedback only if all three pass. SendFeedback joins the topic and message,
 * sends them with the email and rating through AsyncHttpRequest, and on success hides the send
 * item and swaps lnStuff for lnHappyCloud.
 */
package com.ixvoto.videostatus.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvoto.videostatus.R;
import com.ixvoto.videostatus.Utils.AsyncHttpRequest;
import com.ixvoto.videostatus.Utils.CallRequest;
import com.ixvoto.videostatus.Utils.Constant;
import com.ixvoto.videostatus.Utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity {
    public RatingBar rating;
    /**
     * This value is sent as it is if the bar never reports a change.
     */
    public float fltRating = 3.5f;
    public TextView tvRatting;
    public Spinner spFeedback;
    public EditText etFeedback;
    public EditText etEmail;
    public LinearLayout lnStuff, lnHappyCloud;
    public ProgressDialog pb1;

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getSupportActionBar().setTitle("Feedback");
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);

        tvRatting = findViewById(R.id.tvRatting);
        spFeedback = findViewById(R.id.spFeedback);
        etFeedback = findViewById(R.id.etFeedback);
        etEmail = findViewById(R.id.etEmail);
        rating = findViewById(R.id.rating);
        lnStuff = findViewById(R.id.lnStuff);
        lnHappyCloud = findViewById(R.id.lnHappyCloud);

        rating.setOnRatingBarChangeListener(new ratingbarlistener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedabck, menu);
        // Kept so that a successful send can hide this item; it stays null until the menu is
        // created.
        menuFeedback = menu.findItem(R.id.action_send);
        return true;
    }

    MenuItem menuFeedback;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            // The first check that fails shows a toast, marks its field and stops; later checks
            // are not run.
            if (etEmail.getText().toString().equalsIgnoreCase("")) {
                Utils.showToast(FeedbackActivity.this, "Enter your Email Address");
                etEmail.setError("");
            } else if (!emailValidator(etEmail.getText().toString())) {
                Utils.showToast(FeedbackActivity.this, "Enter Proper Email Address");
                etEmail.setError("");
            } else if (etFeedback.getText().toString().equalsIgnoreCase("")) {
                Utils.showToast(FeedbackActivity.this, "Write Descrption !");
                etFeedback.setError("");
            } else {
                SendFeedback();
            }
        } else {
            // Any other item, such as home-up, goes back.
            onBackPressed();
            return super.onOptionsItemSelected(item);
        }
        // The send action is consumed whether validation passed or not.
        return true;
    }

    String aboutMsg = "";

    /**
     * Exact half-star values map to labels, so 3.5 shows "Nice :)" and any value above 5.0 shows
     * "Excellent !!". A value between halves, such as 3.2, matches none of them and falls through
     * to "Good !!". Halves are exact in float, so == comparison works for them.
     */
    class ratingbarlistener implements RatingBar.OnRatingBarChangeListener {

        @Override
        public void onRatingChanged(RatingBar ratingBar, float rate, boolean b) {
            fltRating = rate;
            if (rate == 0.0 || rate == 0.5)
                tvRatting.setText("Verry Bad :(");
            else if (rate == 1.0 || rate == 1.5)
                tvRatting.setText("Bad :(");
            else if (rate == 2.0 || rate == 2.5)
                tvRatting.setText("Average");
            else if (rate == 3.0 || rate == 3.5)
                tvRatting.setText("Nice :)");
            else if (rate == 4.0 || rate == 4.5)
                tvRatting.setText("Super !");
            else if (rate == 5.0 || rate > 5.0)
                tvRatting.setText("Excellent !!");
            else
                tvRatting.setText("Good !!");
        }
    }


    private void SendFeedback() {
        // Position 0 is no topic, and leaves aboutMsg empty.
        if (spFeedback.getSelectedItemPosition() != 0)
            aboutMsg = "" + spFeedback.getSelectedItem().toString();
        else
            aboutMsg = "";

        // Without a network, only a toast is shown and the form stays as it is.
        if (Utils.isNetworkAvailable(FeedbackActivity.this)) {
            new AsyncHttpRequest() {
                @Override
                protected void onPreExecute() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pb1 = new ProgressDialog(FeedbackActivity.this);
                            pb1.setMessage("" + Constant.pgMsg);
                            pb1.setCancelable(false);
                            pb1.show();
                        }
                    });
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    System.out.println("result :" + result);
                    try {
                        if (!result.equalsIgnoreCase("")) {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.optString("success").equalsIgnoreCase("true")) {
                                // The menu exists by this point, because the send action came from
                                // it.
                                menuFeedback.setVisible(false);
                                lnHappyCloud.setVisibility(View.VISIBLE);
                                lnStuff.setVisibility(View.GONE);
                            } else if (jsonObject.optString("success").equalsIgnoreCase("false")) {
                                // On failure the form stays visible, so the user can send again.
                                Utils.showToast(FeedbackActivity.this, "Something gonna wrong ! Please try later !");
                            }
                        }
                        pb1.dismiss();
                        pb1.dismiss();
                    } catch (Exception e) {
                        pb1.dismiss();
                        e.printStackTrace();
                    }
                }
            }.execute(new CallRequest().feedback("" + etEmail.getText().toString(), aboutMsg + " : " + etFeedback.getText().toString(), fltRating));
        } else {
            Utils.showToast(FeedbackActivity.this,"Please Connect to Internet");
        }

    }

    public boolean emailValidator(String email) {
        Pattern pattern;
        Matcher matcher;

        final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }
}
