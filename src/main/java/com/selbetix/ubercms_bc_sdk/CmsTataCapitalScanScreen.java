/*
 * Scans a QR code with the ZXing scanner and posts its contents, with the device location, stored
 * login id and IMEI, from a background task. On success it opens CmsTataCapitalScreen with the
 * returned model. onCreate stores the launch extras; the scan button starts ZXing, whose result
 * arrives in onActivityResult and starts AmountTask. The task shares qrResponseModel, isLogout and
 * Globals.lastErrMsg with the UI thread: doInBackground fills them, and onPostExecute either shows
 * an error dialog or hands the model on.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalQrResponse;
import com.selbetix.ubercms_bc_sdk.cmsdata.TataCapitalQrResponseModel;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.data.QrRequestModel;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;

public class CmsTataCapitalScanScreen extends Activity {
    /**
     * Set only by a successful AmountTask and passed on as the RESP_MODEL extra by goNext.
     */
    public TataCapitalQrResponseModel qrResponseModel;
    // Gson
    private Gson gson = new Gson();
    // Context
    private Context context;
    // Data Source
    private DataSource dataSource;
    // UI Variables
    private CustomDialogRnfi errDlg;
    private Button scanBtn;
    private TextView screenTv;
    // Other Variables
    private boolean isLogout, goBack = false;
    private Double latitude, longitude;
    private String imei;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cms_icici_scan_screen);
        context = this;
        dataSource = new DataSource(this);
        Intent intent = getIntent();
        if(intent != null){
            // Missing extras give 0.0; if there is no intent at all the coordinates stay null.
            latitude = intent.getDoubleExtra("LATITUDE", 0.0);
            longitude = intent.getDoubleExtra("LONGITUDE", 0.0);
            imei = intent.getStringExtra("IMEI");
        }
        screenTv = findViewById(R.id.tv_screen_name);
        // The title depends on the corporate id; other ids keep the layout text.
        if (Globals.selectedCorporate == 1099) {
            screenTv.setText("Tata Capital");
        } else if (Globals.selectedCorporate == 1108) {
            screenTv.setText("Leyan Global");
        } else if (Globals.selectedCorporate == 1117) {
            screenTv.setText("NIF");
        }
        scanBtn = findViewById(R.id.btn_scan_qr);
        scanBtn.setOnClickListener(listener);
    }
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_scan_qr) {
                try
                {
                    IntentIntegrator scanIntegrator = new IntentIntegrator(CmsTataCapitalScanScreen.this);
                    // Asks the scanner not to save this scan in its history.
                    scanIntegrator.addExtra("SAVE_HISTORY", false);
                    scanIntegrator.initiateScan();
                }catch (Throwable t){
                    t.printStackTrace();
                }
            }
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_CANCELED) {// Cancelled
            goBack = false;
        }
        // parseActivityResult returns null for request codes that are not the scanner's, so other
        // results are ignored.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanningResult != null) {
            String scanContent = scanningResult.getContents();
            if (Utils.isValidString(scanContent)) {
                goBack = true;
                // Each double quote becomes a backslash followed by a quote, e.g. ab"c becomes
                // ab\"c, before the text goes into the request.
                scanContent =  scanContent.replaceAll("\"", "\\\\\"");
                Utils.logD("Scan Content : "+scanContent);
                QrRequestModel qrRequestModel = new QrRequestModel();
                qrRequestModel.setBcLatitude(latitude);
                qrRequestModel.setBcLongitude(longitude);
                // The login id stored under USERNAME_PREF and the IMEI are set only when they are
                // valid strings.
                String bcLoginId = dataSource.shardPreferences.getValue("USERNAME_PREF");
                if(Utils.isValidString(bcLoginId)){qrRequestModel.setBcLoginId(bcLoginId);}
                qrRequestModel.setScannedQr(scanContent);
                if(Utils.isValidString(imei)){qrRequestModel.setImei(imei);}
                new AmountTask().execute(qrRequestModel);
            }
        }
    }
    public class  AmountTask extends AsyncTask<QrRequestModel,Object,String> {

        @Override
        public String doInBackground(QrRequestModel... params) {
            try {
                String postUrl = FingPayUtils.getTataCapitalScanUrl();
                String jsonReq = "",  errMsg = "";
                QrRequestModel requestModel = params[0];
                if (Utils.isValidString(postUrl) && requestModel != null) {
                    jsonReq = gson.toJson(requestModel);
                }
                if (Utils.isValidString(jsonReq)) {
                    Utils.logD(jsonReq);
                    InputStream in = HttpRequest.postData(postUrl, jsonReq, context);
                    if (in != null) {
                        TataCapitalQrResponse response = Utils.parseResponse(in, TataCapitalQrResponse.class);
                        if (response != null) {
                            Utils.logD(response.toString());
                            // These status codes force the user to log out
                            if(response.getStatusCode() == 10006L ||
                                    response.getStatusCode() == 10018L){
                                isLogout = true;
                                errMsg = response.getMessage();
                            }
                            else if(response.isStatus()){
                                TataCapitalQrResponseModel tataCapitalQrResponseModel = response.getData();
                                if(tataCapitalQrResponseModel != null){
                                    qrResponseModel = tataCapitalQrResponseModel;
                                }
                                else{
                                    errMsg = "No data";
                                }
                            }
                            else{
                                errMsg = response.getMessage();
                            }
                        }
                        else{
                            errMsg = getString(R.string.response_null);
                        }
                        // Written only after a stream was read; an empty string here means success
                        // and lets onPostExecute move on.
                        Globals.lastErrMsg = errMsg;
                    }
                }
            } catch (Exception e){
                // An exception keeps any message already stored and otherwise records the
                // exception text.
                if(!Utils.isValidString(Globals.lastErrMsg)){
                    Globals.lastErrMsg = e.toString();
                }
            }
            return null;
        }
        @Override
        public void onPreExecute() {
            // Clears any earlier progress dialog, error message and logout flag before showing a
            // new dialog, so each run starts with no leftovers.
            Utils.dismissProgressDialog();
            Globals.lastErrMsg = "";
            Utils.getProgressDialog(context);
            isLogout = false;
        }
        @Override
        public void onPostExecute(String result) {
            // On success the progress dialog is dismissed and goNext runs; on error
            // showErrorDialog has already dismissed it and shown the alert.
            if(showErrorDialog()){
                Utils.dismissProgressDialog();
                goNext();
            }
            super.onPostExecute(result);
        }
    }
    private void goNext(){
        Intent intent = new Intent(context, CmsTataCapitalScreen.class);
        // FORWARD_RESULT hands this activity's pending result to the next screen, so its setResult
        // reaches whoever started this scan screen, which finishes here.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("RESP_MODEL", qrResponseModel);
        startActivity(intent);
        finish();
    }
    /**
     * Returns true when Globals.lastErrMsg is empty. Otherwise it builds a non-cancelable dialog,
     * passing isLogout as the last constructor argument for the logout codes. It then clears the
     * message and flag so they don't carry into the next run, and returns false.
     */
    private boolean showErrorDialog(){
        boolean noErrfound = true;
        if(Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0){
            if(isLogout){
                isLogout = false;
                errDlg = new CustomDialogRnfi(CmsTataCapitalScanScreen.this,
                        Globals.lastErrMsg, false, true);
            }else{
                errDlg = new CustomDialogRnfi(CmsTataCapitalScanScreen.this,
                        Globals.lastErrMsg, false, false);
            }
            errDlg.setTitle(getString(R.string.alert_dialog_title));
            errDlg.setCancelable(false);
            noErrfound = false;
            Globals.lastErrMsg = "";
            Utils.dismissProgressDialog();
            errDlg.show();
        }
        return noErrfound;
    }
}
