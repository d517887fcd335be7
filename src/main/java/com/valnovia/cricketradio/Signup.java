/*
 * Reads three form fields, refuses to send if any is blank, and posts them form-encoded from an
 * AsyncTask. It then reports success or failure in a toast.
 */
package com.valnovia.cricketradio;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * The tour sign-up form: name, email and phone, all required, posted to the events server.
 */
public class Signup extends Activity {

	static final String SIGNUP_URL = "http://events.example/tour/signup";
	EditText name, email, phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signup);
		name = (EditText) findViewById(R.id.editText1);
		email = (EditText) findViewById(R.id.editText2);
		phone = (EditText) findViewById(R.id.editText4);
		findViewById(R.id.signup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are trimmed first, so a field holding only spaces counts as empty.
				String[] values = { name.getText().toString().trim(),
						email.getText().toString().trim(),
						phone.getText().toString().trim() };
				for (String value : values) {
					// The first empty field stops the submit with a toast; nothing is sent.
					if (value.length() == 0) {
						Toast.makeText(Signup.this, "Please fill in all the fields",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The array order (name, email, phone) is what doInBackground reads as values[0],
				// values[1] and values[2].
				new SignupTask().execute(values);
			}
		});
	}

	/**
	 * An inner class rather than a static one, so onPostExecute can use Signup.this for its toast.
	 */
	class SignupTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... values) {
			try {
				List<NameValuePair> form = new ArrayList<NameValuePair>();
				form.add(new BasicNameValuePair("name", values[0]));
				form.add(new BasicNameValuePair("email", values[1]));
				form.add(new BasicNameValuePair("phone", values[2]));
				HttpPost post = new HttpPost(SIGNUP_URL);
				post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
				HttpResponse response = new DefaultHttpClient().execute(post);
				// Only status 200 counts as a sign-up; any other code, even another 2xx, reports
				// failure.
				return response.getStatusLine().getStatusCode() == 200;
			} catch (Exception e) {
				e.printStackTrace();
				// A network or encoding failure gives the same failure toast as a non-200 reply.
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean signedUp) {
			// Runs on the main thread after the post, so the toast can be shown directly.
			Toast.makeText(Signup.this,
					signedUp ? "Thank you for signing up!" : "Sign up failed, please try again",
					Toast.LENGTH_SHORT).show();
		}
	}
}
