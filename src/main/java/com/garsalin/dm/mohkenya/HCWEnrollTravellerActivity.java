/*
 * Lets a logged-in health worker enter a traveller's identity, travel, contact and screening
 * answers, and posts them as JSON to a registration endpoint. onCreate binds the views, wires the
 * two date pickers, the phone guard and the submit button, sets the arrival date to today, and
 * starts two GET requests that fill the country and county spinners. The spinner listeners keep
 * countryID, origin_country and countyID up to date. checkNulls reads those fields before
 * doRegister builds the payload from them and from the views. On success it opens MainActivity and
 * closes itself; on failure it shows a dialog or snackbar and the form stays filled.
 */
package com.garsalin.dm.mohkenya;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fxn.stash.Stash;
import com.google.android.material.snackbar.Snackbar;
import com.hbb20.CountryCodePicker;
import com.garsalin.dm.mohkenya.dependencies.AppController;
import com.garsalin.dm.mohkenya.dependencies.Constants;
import com.garsalin.dm.mohkenya.dependencies.VolleyErrors;
import com.garsalin.dm.mohkenya.dialogs.InfoMessage;
import com.garsalin.dm.mohkenya.models.Country;
import com.garsalin.dm.mohkenya.models.County;
import com.garsalin.dm.mohkenya.models.User;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen holds all of its state in these fields, and everything runs on the main thread
 * through view callbacks and Volley listeners.
 */
public class HCWEnrollTravellerActivity extends AppCompatActivity {
    /**
     * Free-text inputs read straight into the payload at submit time; of these, checkNulls
     * requires only first name, last name, passport, airline, flight number and phone.
     */
    private EditText first_name, middle_name, last_name,
            passport_number, airline, flight_number, seat_number,
            destination_city, email_address, phone_number,
            countries_et, contact_person, contact_person_phone, hotel_house,
            estate, postal_address,temperature, airport_code;
    private Spinner genderSpinner;
    /**
     * Each group is a yes/no question; doRegister reads the checked button's label and sends true
     * only when it equals "YES" exactly, so the labels must stay in that case.
     */
    private RadioGroup fever, feverish, chills, cough, breathing,released,referred_for_risk,referred_to_hospital;
    /**
     * These only display the picked dates; the values actually sent live in DOB and DOA.
     */
    private TextView date_of_birth, date_of_arrival;
    private CountryCodePicker ccp;
    private LinearLayout lyt_progress;
    private Button btn_enroll;
    private SearchableSpinner countrySpinner, countySpinner;

    /**
     * DOB stays empty until a birth date is picked, and checkNulls rejects it while empty; DOA is
     * overwritten with today in onCreate; origin_country is set from the country list once it
     * loads.
     */
    private String DOB = "", DOA = "", origin_country = "";
    /**
     * countryID 0 and countyID 0 mean "not chosen" to checkNulls. countyID starts at 0, so if the
     * county list never loads the county check still fails. subCountyID and wardID are never
     * reassigned here, so they are always sent as 2620.
     */
    private int countryID = 0, countyID = 0,  subCountyID = 2620, wardID = 2620;

    /**
     * Supplies the hcw_id sent with each enrollment and the bearer token for the POST; loaded once
     * in onCreate.
     */
    private User loggedInUser;

    /**
     * countries and countriesList are parallel: index i of each describes the same entry, so a
     * spinner position can index straight into countries. The county pair below follows the same
     * rule.
     */
    ArrayList<Country> countries;
    ArrayList<String> countriesList;
    ArrayList<County> counties;
    ArrayList<String> countiesList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hcw_enroll_traveller);

        // Must be loaded before the submit button can fire, since doRegister and its headers read
        // it.
        loggedInUser = (User) Stash.getObject(Constants.LOGGED_IN_USER, User.class);
        //Inputs
        first_name = (EditText) findViewById(R.id.first_name);
        middle_name = (EditText) findViewById(R.id.middle_name);
        last_name = (EditText) findViewById(R.id.last_name);
        passport_number = (EditText) findViewById(R.id.passport_number);

        airline = (EditText) findViewById(R.id.airline);
        flight_number = (EditText) findViewById(R.id.flight_number);
        seat_number = (EditText) findViewById(R.id.seat_number);
        destination_city = (EditText) findViewById(R.id.destination_city);
        email_address = (EditText) findViewById(R.id.email_address);
        phone_number = (EditText) findViewById(R.id.phone_number);
        countries_et = (EditText) findViewById(R.id.countries_et);
        contact_person = (EditText) findViewById(R.id.contact_person);
        contact_person_phone = (EditText) findViewById(R.id.contact_person_phone);

        hotel_house = (EditText) findViewById(R.id.hotel_house);
        estate = (EditText) findViewById(R.id.estate);
        postal_address = (EditText) findViewById(R.id.postal_address);
        temperature = (EditText) findViewById(R.id.temperature);
        airport_code = (EditText) findViewById(R.id.airport_code);

        countrySpinner = (SearchableSpinner) findViewById(R.id.countrySpinner);
        countySpinner = (SearchableSpinner) findViewById(R.id.countySpinner);

        date_of_birth = (TextView) findViewById(R.id.date_of_birth);
        date_of_arrival = (TextView) findViewById(R.id.date_of_arrival);

        ccp = (CountryCodePicker) findViewById(R.id.ccp);

        genderSpinner = (Spinner) findViewById(R.id.genderSpinner);

        fever = (RadioGroup) findViewById(R.id.fever);
        feverish = (RadioGroup) findViewById(R.id.feverish);
        chills = (RadioGroup) findViewById(R.id.chills);
        cough = (RadioGroup) findViewById(R.id.cough);
        breathing = (RadioGroup) findViewById(R.id.breathing);
        released = (RadioGroup) findViewById(R.id.released);

        referred_for_risk = (RadioGroup) findViewById(R.id.referred_for_risk);
        referred_to_hospital = (RadioGroup) findViewById(R.id.referred_to_hospital);



        btn_enroll = (Button) findViewById(R.id.btn_enroll);

        lyt_progress = (LinearLayout) findViewById(R.id.lyt_progress);

        // Both date labels act as buttons that open a date picker, which writes DOB or DOA.
        date_of_birth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDOB();
            }
        });

        date_of_arrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDOA();
            }
        });
        // Rejects a leading zero by clearing the field when it holds exactly the single character
        // "0". Typing "0" first clears it; pasting "0712" gives length 4 and is kept; because the
        // dial code is added separately at submit, a leading zero would otherwise end up after it.
        phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 1 && s.toString().equals("0")) {
                    phone_number.getText().clear();
                    Toast.makeText(HCWEnrollTravellerActivity.this, "Please don't start with 0", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Nothing is sent unless every check passes; the progress bar shown here is hidden again
        // by both the success and error listeners of the request.
        btn_enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNulls()) {
                    lyt_progress.setVisibility(View.VISIBLE);
                    doRegister();
                }
            }
        });


        // Arrival defaults to today in yyyy-MM-dd form, so DOA is never empty and checkNulls does
        // not test it.
        long date = Calendar.getInstance().getTimeInMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        DOA = sdf.format(date);
        date_of_arrival.setText("Date of arrival: " + DOA);

        // The two lookups run independently and may answer in either order. Until the county list
        // arrives, countyID stays 0 and submit is blocked.
        getCountries();
        getCounties();

    }

    /**
     * Builds a flat object of personal and location fields with a nested ObjProp object of travel
     * and screening answers, then POSTs it with the user's bearer token.
     */
    private void doRegister() {

        JSONObject dataObj = new JSONObject();
        JSONObject objProp = new JSONObject();

        try {
            dataObj.put("first_name", first_name.getText().toString());
            dataObj.put("middle_name", middle_name.getText().toString());
            dataObj.put("last_name", last_name.getText().toString());
            // Sends the spinner's displayed label as is, so the item text defined in the layout is
            // the value the server receives.
            dataObj.put("sex", genderSpinner.getSelectedItem().toString());
            dataObj.put("dob", DOB);
            dataObj.put("passport_number", passport_number.getText().toString());
            // The picker's dial code with plus is prefixed to the typed digits, e.g. "+254" and
            // "712345678" give "+254712345678".
            dataObj.put("phone_number", ccp.getSelectedCountryCodeWithPlus() + phone_number.getText().toString());
            dataObj.put("email_address", email_address.getText().toString());
            // place_of_diagnosis, cormobidity, drugs and communication_language_id are fixed
            // values, sent the same for every traveller.
            dataObj.put("place_of_diagnosis", "KENYA");
            dataObj.put("date_of_contact", DOA);
            dataObj.put("nationality", origin_country);
            dataObj.put("county_id", countyID);
            dataObj.put("subcounty_id", subCountyID);
            dataObj.put("ward_id", wardID);
            dataObj.put("cormobidity", "No");
            dataObj.put("drugs", "No");
            dataObj.put("nok", contact_person.getText().toString());
            dataObj.put("nok_phone_num", contact_person_phone.getText().toString());
            dataObj.put("communication_language_id", 1);
            dataObj.put("hcw_id", loggedInUser.getClient_id());

            objProp.put("airline", airline.getText().toString());
            objProp.put("flight_number", flight_number.getText().toString());
            objProp.put("seat_number", seat_number.getText().toString());
            objProp.put("destination_city", destination_city.getText().toString());

            objProp.put("travel_history", countries_et.getText().toString());

            // findViewById on the checked id is reached only after checkNulls has confirmed that
            // every one of these eight groups has a selection.
            String i_cough = ((RadioButton) findViewById(cough.getCheckedRadioButtonId())).getText().toString();
            objProp.put("cough", i_cough.equals("YES"));

            String i_breathing = ((RadioButton) findViewById(breathing.getCheckedRadioButtonId())).getText().toString();
            objProp.put("breathing_difficulty", i_breathing.equals("YES"));

            // The feverish group is sent under the key "fever", while the fever group below is
            // sent under "temperature".
            String i_feverish = ((RadioButton) findViewById(feverish.getCheckedRadioButtonId())).getText().toString();
            objProp.put("fever", i_feverish.equals("YES"));

            String i_chills = ((RadioButton) findViewById(chills.getCheckedRadioButtonId())).getText().toString();
            objProp.put("chills", i_chills.equals("YES"));

            String i_fever = ((RadioButton) findViewById(fever.getCheckedRadioButtonId())).getText().toString();
            objProp.put("temperature", i_fever.equals("YES"));
            // The measured temperature is sent as raw text and may be empty; checkNulls does not
            // require it.
            objProp.put("measured_temperature", temperature.getText().toString());
            objProp.put("arrival_airport_code", airport_code.getText().toString());


            String i_released = ((RadioButton) findViewById(released.getCheckedRadioButtonId())).getText().toString();
            objProp.put("released", i_released.equals("YES"));

            String i_referred_for_risk = ((RadioButton) findViewById(referred_for_risk.getCheckedRadioButtonId())).getText().toString();
            objProp.put("risk_assessment_referal", i_referred_for_risk.equals("YES"));

            String i_referred_to_hospital = ((RadioButton) findViewById(referred_to_hospital.getCheckedRadioButtonId())).getText().toString();
            objProp.put("designated_hospital_refferal", i_referred_to_hospital.equals("YES"));


            objProp.put("residence", hotel_house.getText().toString());
            objProp.put("estate", estate.getText().toString());
            objProp.put("postal_address", postal_address.getText().toString());

            dataObj.put("ObjProp", objProp);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the field names: the values are personal details.
        Log.e("SENDING PAYLOAD", String.valueOf(dataObj.names()));
        // The full URL is logged; the request itself goes to the same address.
        Log.e("SENDING TO", Constants.END_POINT + Constants.REGISTER_AIR_TRAVELLER);

        JsonObjectRequest volleyRequest = new JsonObjectRequest(Request.Method.POST, Constants.END_POINT + Constants.REGISTER_AIR_TRAVELLER,
                dataObj, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.e(AppController.TAG, response.toString());

                lyt_progress.setVisibility(View.GONE);
                String message;
                boolean success;

                try {
                    // A missing "success" key counts as failure and a missing "message" gives an
                    // empty text. The server's message is shown either way.
                    success = response.has("success") && response.getBoolean("success");
                    message = response.has("message") ? response.getString("message") : "";
                    if (success) {
                        Toast.makeText(HCWEnrollTravellerActivity.this, message, Toast.LENGTH_LONG).show();
                        // Finishing removes the form from the back stack, so Back from
                        // MainActivity will not reopen a submitted form.
                        startActivity(new Intent(HCWEnrollTravellerActivity.this,MainActivity.class));
                        finish();
                    } else {
                        // On a server-side rejection the form keeps its input, so the worker can
                        // correct it and submit again.
                        InfoMessage messageDlgFragment = InfoMessage.newInstance("Failed", message, HCWEnrollTravellerActivity.this);
                        messageDlgFragment.show(getSupportFragmentManager(),
                                messageDlgFragment.getTag());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar.make(findViewById(R.id.activity_sign_up), Objects.requireNonNull(e.getMessage()), Snackbar.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress bar is hidden here too, so the button can be pressed again after a
                // network or HTTP error.
                lyt_progress.setVisibility(View.GONE);
                VolleyLog.e(AppController.TAG, "Error: " + error.getMessage());
                Snackbar.make(findViewById(R.id.activity_sign_up), VolleyErrors.getVolleyErrorMessages(error, HCWEnrollTravellerActivity.this), Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // The bearer token from the stored user authorizes the POST; the two lookups send
                // no Authorization header.
                headers.put("Authorization", "Bearer " + loggedInUser.getToken());
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        // The first argument is the initial timeout in milliseconds, set here to 0, with Volley's
        // default retry count and backoff multiplier.
        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(volleyRequest);
    }


    /**
     * Loads the country list unauthenticated and puts it into the searchable country spinner, with
     * a placeholder entry selected.
     */
    private void getCountries() {

        JsonArrayRequest volleyRequest = new JsonArrayRequest(Request.Method.GET, Constants.END_POINT + Constants.COUNTRIES,
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                int id;
                String name;

                try {
                    // New lists are built on every response, so a Retry replaces the previous data
                    // instead of appending to it.
                    countries = new ArrayList<>();
                    countriesList = new ArrayList<>();
                    countries.clear();
                    countriesList.clear();

                    for (int i = 0; i < response.length(); i++) {
                        JSONObject obj = (JSONObject) response.get(i);
                        // Missing keys fall back to id 0 and an empty name; an entry with id 0 is
                        // treated by checkNulls the same as no choice.
                        id = obj.has("id") ? obj.getInt("id") : 0;
                        name = obj.has("name") ? obj.getString("name") : "";


                        Country country = new Country(id, name);

                        countries.add(country);

                        countriesList.add(country.getName());
                    }

                    // The placeholder goes last with id 0. With 3 countries it sits at index 3,
                    // getCount is 4, and the selection below is position 3.
                    countries.add(new Country(0, "--select your country--"));

                    countriesList.add("--select your country--");

                    final ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(HCWEnrollTravellerActivity.this, android.R.layout.simple_spinner_dropdown_item, countriesList) {
                        @Override
                        public int getCount() {
                            return super.getCount();
                        }
                    };
                    mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    countrySpinner.setAdapter(mAdapter);
                    countrySpinner.setSelection(mAdapter.getCount() - 1);

                    // Mirrors the preselected placeholder into the fields, so countryID is 0 and
                    // origin_country is the placeholder text until a real country is chosen.
                    countryID = countries.get(mAdapter.getCount() - 1).getId();
                    origin_country = countries.get(mAdapter.getCount() - 1).getName();

                    countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes countries directly because the adapter was built
                            // from the parallel countriesList.
                            countryID = countries.get(position).getId();
                            origin_country = countries.get(position).getName();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar.make(HCWEnrollTravellerActivity.this.findViewById(R.id.activity_sign_up), e.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Volley===> ", "Error: " + error.getMessage());
                final Snackbar snackbar = Snackbar.make(HCWEnrollTravellerActivity.this.findViewById(R.id.activity_sign_up), VolleyErrors.getVolleyErrorMessages(error, HCWEnrollTravellerActivity.this), Snackbar.LENGTH_LONG);
                // Retry dismisses the snackbar and issues the whole request again; a failed lookup
                // leaves the spinner without an adapter until then.
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        getCountries();
                    }
                }).show();

            }
        }) {
            // Only content headers are set; this list is requested without the user's token.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(volleyRequest);
    }

    /**
     * Same flow as getCountries for counties, also keeping each county's organisationunitid, but
     * no name is stored outside the list.
     */
    private void getCounties() {

        JsonArrayRequest volleyRequest = new JsonArrayRequest(Request.Method.GET, Constants.END_POINT + Constants.COUNTIES,
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                int id;
                String name, orgunitid;

                try {
                    counties = new ArrayList<>();
                    countiesList = new ArrayList<>();
                    counties.clear();
                    countiesList.clear();

                    for (int i = 0; i < response.length(); i++) {
                        JSONObject obj = (JSONObject) response.get(i);
                        id = obj.has("id") ? obj.getInt("id") : 0;
                        name = obj.has("name") ? obj.getString("name") : "";
                        // The org unit id is read as a string and defaults to an empty string when
                        // absent.
                        orgunitid = obj.has("organisationunitid") ? obj.getString("organisationunitid") : "";


                        County county = new County(id, name, orgunitid);

                        counties.add(county);

                        countiesList.add(county.getName());
                    }

                    // The county placeholder has id 0, so the preselection below leaves countyID
                    // at 0 and checkNulls asks for a county.
                    counties.add(new County(0, "--select your county--", "2620"));

                    countiesList.add("--select your county--");

                    final ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(HCWEnrollTravellerActivity.this, android.R.layout.simple_spinner_dropdown_item, countiesList) {
                        @Override
                        public int getCount() {
                            return super.getCount();
                        }
                    };
                    mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    countySpinner.setAdapter(mAdapter);
                    countySpinner.setSelection(mAdapter.getCount() - 1);

                    // Overwrites countyID with the placeholder's 0 on each load, so a Retry or
                    // late response clears any earlier choice.
                    countyID = counties.get(mAdapter.getCount() - 1).getId();


                    countySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Only the id is kept; the county's name and org unit id are not sent.
                            countyID = counties.get(position).getId();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    Snackbar.make(HCWEnrollTravellerActivity.this.findViewById(R.id.activity_sign_up), e.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Volley===> ", "Error: " + error.getMessage());
                final Snackbar snackbar = Snackbar.make(HCWEnrollTravellerActivity.this.findViewById(R.id.activity_sign_up), VolleyErrors.getVolleyErrorMessages(error, HCWEnrollTravellerActivity.this), Snackbar.LENGTH_LONG);
                snackbar.setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snackbar.dismiss();
                        getCounties();
                    }
                }).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("Accept", "application/json");
                return headers;
            }
        };

        volleyRequest.setRetryPolicy(new DefaultRetryPolicy(
                0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(volleyRequest);
    }

    /**
     * Opens a picker starting on today. The chosen date replaces year, month and day of a Calendar
     * set to now and is formatted as yyyy-MM-dd into DOB and the label. monthOfYear is zero-based
     * like Calendar.MONTH, so it is passed through unchanged.
     */
    private void getDOB() {
        Calendar c = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar c1 = Calendar.getInstance();
                c1.set(Calendar.YEAR, year);
                c1.set(Calendar.MONTH, monthOfYear);
                c1.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                long Datetime = c1.getTimeInMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                DOB = sdf.format(Datetime);
                date_of_birth.setText("Date of birth: " + sdf.format(Datetime));
            }
        }, c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));


        // Caps the picker at the current moment so a birth date in the future cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        datePickerDialog.show();
    }


    /**
     * Same as getDOB but writes DOA. There is no min or max, so past and future dates are both
     * accepted, and the picker opens on today rather than on the date already chosen.
     */
    private void getDOA() {
        Calendar c = Calendar.getInstance();

        DatePickerDialog d = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {

                Calendar c1 = Calendar.getInstance();
                c1.set(Calendar.YEAR, year);
                c1.set(Calendar.MONTH, monthOfYear);
                c1.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                long Datetime = c1.getTimeInMillis();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                DOA = sdf.format(Datetime);
                date_of_arrival.setText("Date of arrival: " + sdf.format(Datetime));
            }
        },
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)
        );
        d.show();

    }

    /**
     * Checks the form in a fixed order and returns false at the first gap, so only one error shows
     * per tap. Text fields get an inline error and the rest get a snackbar. Middle name, email,
     * seat, destination, contacts, address, temperature and airport code are optional.
     */
    private boolean checkNulls() {

        if (TextUtils.isEmpty(first_name.getText().toString())) {
            first_name.setError("First name is required");
            return false;
        } else if (TextUtils.isEmpty(last_name.getText().toString())) {
            last_name.setError("Last name is required");
            return false;
        } else if (TextUtils.isEmpty(passport_number.getText().toString())) {
            passport_number.setError("ID/Passport No. is required");
            return false;
        }  else if (countryID == 0) {
            Snackbar.make(findViewById(R.id.activity_sign_up), "Please select country of residence", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (DOB.equals("")) {
            Snackbar.make(findViewById(R.id.activity_sign_up), "Date of birth is required", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (TextUtils.isEmpty(airline.getText().toString())) {
            airline.setError("Airline is required");
            return false;
        } else if (TextUtils.isEmpty(flight_number.getText().toString())) {
            flight_number.setError("Flight No. is required");
            return false;
        } else if (TextUtils.isEmpty(phone_number.getText().toString())) {
            phone_number.setError("Phone No. is required");
            return false;
        } else if (fever.getCheckedRadioButtonId() == -1) {
            Snackbar.make(findViewById(R.id.activity_sign_up), "Please answer if you've had 37.5 degrees celsius and above", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (feverish.getCheckedRadioButtonId() == -1) {
            Snackbar.make(findViewById(R.id.activity_sign_up), "Please answer if you've felt feverish", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (chills.getCheckedRadioButtonId() == -1) {
            Snackbar.make(findViewById(R.id.activity_sign_up), "Please answer if you've had chills", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (cough.getCheckedRadioButtonId() == -1) {
            Snackbar.make(findViewById(R.id.activity_sign_up), "Please answer if you've had a cough", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (breathing.getCheckedRadioButtonId() == -1) {
            Snackbar.make(findViewById(R.id.activity_sign_up), "Please answer if you've had difficulty in breathing", Snackbar.LENGTH_LONG).show();
            return false;
        }  else if (countyID == 0) {
            Snackbar.make(findViewById(R.id.activity_sign_up), "Please select county", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (released.getCheckedRadioButtonId() == -1) {
            Snackbar.make(findViewById(R.id.activity_sign_up), "Please answer if traveller was released", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (referred_for_risk.getCheckedRadioButtonId() == -1) {
            Snackbar.make(findViewById(R.id.activity_sign_up), "Please answer if traveller was referred for risk assessment", Snackbar.LENGTH_LONG).show();
            return false;
        } else if (referred_to_hospital.getCheckedRadioButtonId() == -1) {
            Snackbar.make(findViewById(R.id.activity_sign_up), "Please answer if traveller was referred to a hospital", Snackbar.LENGTH_LONG).show();
            return false;
        }

        return true;
    }



}
