/*
 * Shows a searchable list of corporates fetched from a remote master list and opens a
 * per-corporate screen when one is tapped. On creation the activity reads merchant, device,
 * location and amount extras, then a background task downloads the list into
 * Globals.corporatesList or records a failure in Globals.lastErrMsg. When the task finishes,
 * either the error dialog is shown or the list view is rebuilt. The search field filters that
 * shared global list by name and rebuilds the adapter on every change. Tapping an item stores it
 * in Globals and forwards amount, location and IMEI extras to the chosen screen before this
 * activity finishes.
 */
package com.selbetix.ubercms_bc_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterModel;
import com.selbetix.ubercms_bc_sdk.cmsdata.CorporateMasterResponse;
import com.selbetix.ubercms_bc_sdk.custom.CustomDialogRnfi;
import com.selbetix.ubercms_bc_sdk.data.FingPayUtils;
import com.selbetix.ubercms_bc_sdk.datacache.DataSource;
import com.selbetix.ubercms_bc_sdk.utils.Globals;
import com.selbetix.ubercms_bc_sdk.utils.HttpRequest;
import com.selbetix.ubercms_bc_sdk.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CmsScreen extends Activity {
	private ListView corporatesLv;
	private TextView tradeBalTv;
	private Gson gson = new Gson();
	private Context context;
	private EditText searchEt;
	private String merchantid;
	private String mobileNumber;
	private String secretkey;
	private String uniqueid;
	private String txnId;
	private String imei;
	private String amount;
	private String name;
	private String superMerchId;
	/**
	 * Boxed values filled from the intent with 0 when an extra is missing; they stay null if no
	 * intent was delivered.
	 */
	private Double longitude;
	private Double latitude;
	private MyAdapter adapter;
	private boolean inProgress = false;
	private DataSource dataSource;
	private boolean isLogout = false;
	/**
	 * Backing list handed to every adapter; clearList and reloadData empty and refill this same
	 * instance in place.
	 */
	private ArrayList<CorporateMasterModel> list = new ArrayList<>();
	private double tradeBalance = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cms_screen);
		context = this;
		dataSource = new DataSource(this);

		tradeBalTv = findViewById(R.id.tv_trade_bal);
		searchEt = findViewById(R.id.et_search);
		searchEt.addTextChangedListener(searchWatcher);
		corporatesLv = findViewById(R.id.lv_corporates);
		corporatesLv.setOnItemClickListener(itemClickListener);

		Intent intent = getIntent();
		if (intent != null) {
			merchantid = intent.getStringExtra("MERCHANT_ID");
			Utils.logD("merchant id:" + merchantid);
			imei = intent.getStringExtra("IMEI");
			Utils.logD("imei :" + imei);
			// Missing coordinates default to 0 rather than null.
			latitude = intent.getDoubleExtra("LATITUDE", 0);
			longitude = intent.getDoubleExtra("LONGITUDE", 0);

			superMerchId = intent.getStringExtra("SUPER_MERCHANTID");
			amount = intent.getStringExtra("AMOUNT");
		}

		// First load runs the network fetch off the main thread while a progress dialog is shown.
		new CorporatesTask().execute();
	}


	@Override
	public void onPostResume() {
		// tradeBalTv is assigned in onCreate, so this only skips the reload if that view lookup
		// failed; otherwise the list is fetched again on each resume while inProgress is false,
		// including the resume that follows onCreate.
		if (tradeBalTv != null) {
			if (!inProgress) {
				Utils.logD("on podt resume");
				new CorporatesTask().execute();
			}
		}
		super.onPostResume();
	}

	public class CorporatesTask extends AsyncTask<Object, Object, Object> {
		@Override
		public void onPreExecute() {
			// Runs on the main thread before doInBackground; resetting the message keeps an error
			// from an earlier run from being shown again.
			errorShown = false;
			Globals.lastErrMsg = "";
			Utils.dismissProgressDialog();
			Utils.getProgressDialog(getActivityContext(CmsScreen.this));
		}

		@Override
		public Void doInBackground(Object... params) {
			String errMsg = null;
			try {
				// The global list is reset to empty first, so every failure path leaves the screen
				// with no corporates instead of the previous list.
				Globals.corporatesList = new ArrayList<CorporateMasterModel>();
				CorporateMasterResponse corpDetailsResponse;
				String url = FingPayUtils.getCorpMasterUrl();
				// With no usable URL nothing is fetched and no message is set, so onPostExecute
				// just shows the empty list.
				if (Utils.isValidString(url)) {
					InputStream is = HttpRequest.getInputStreamFromUrl(url, "",
							getImei(CmsScreen.this), getActivityContext(CmsScreen.this));
					if (is != null) {
						corpDetailsResponse = Utils
								.parseResponse(is, CorporateMasterResponse.class);
						if (corpDetailsResponse != null) {
							Utils.logD(corpDetailsResponse.toString());
							if (corpDetailsResponse.isStatus()) {
								ArrayList<CorporateMasterModel> data = corpDetailsResponse.getData();
								if (Utils.isValidArrayList(data)) {
									Globals.corporatesList = data;
									// The success path returns before the assignment below,
									// leaving lastErrMsg empty so no dialog appears.
									return null;
								} else {
									errMsg = "No Corporates";
								}
							} else {
								errMsg = corpDetailsResponse.getMessage();
							}
						} else {
							errMsg = getString(R.string.response_null);
						}
					} else {
						errMsg = getString(R.string.response_null);
					}
					// Each failure branch above lands here; for example a response whose status is
					// false and whose message is M leaves lastErrMsg as M.
					Globals.lastErrMsg = errMsg;
				}

			} catch (Exception e) {
				// An exception only sets the message if none was recorded yet, so a message stored
				// earlier in the run wins over the exception text.
				if (!Utils.isValidString(Globals.lastErrMsg)) {
					Globals.lastErrMsg = e.toString();
				}
			}
			return null;
		}

		@Override
		public void onPostExecute(Object response) {
			// checkErrorDialog returns false once it has shown an error dialog, and then the list
			// is not reloaded; otherwise the progress dialog is closed and the view rebuilt from
			// the global list.
			if (checkErrorDialog(CmsScreen.this)) {
				Utils.dismissProgressDialog();
				reloadCorporates(CmsScreen.this, Globals.corporatesList);
			}
			super.onPostExecute(response);
		}
	}

	/**
	 * These static accessors let the inner task and listeners read activity fields through an
	 * explicit instance.
	 */
	public static Context getActivityContext(CmsScreen cms) {
		return cms.context;
	}

	public static String getAmount(CmsScreen cmsScreen) {
		return cmsScreen.amount;
	}

	public static Double getLatitude(CmsScreen cmsScreen) {
		return cmsScreen.latitude;
	}

	public static Double getLongitude(CmsScreen cmsScreen) {
		return cmsScreen.longitude;
	}

	public static String getImei(CmsScreen cmsScreen) {
		return cmsScreen.imei;
	}

	public static EditText getSearchEt(CmsScreen cmsScreen) {
		return cmsScreen.searchEt;
	}

	/**
	 * Matches names case-insensitively as a substring, so the startsWith check adds nothing beyond
	 * contains. An empty key matches every item; a missing super-merchant name counts as empty.
	 */
	public static ArrayList<CorporateMasterModel> filterData(
			List<CorporateMasterModel> list, String searchKey) {
		ArrayList<CorporateMasterModel> returnList = new ArrayList<CorporateMasterModel>();

		Iterator<CorporateMasterModel> im = list
				.iterator();
		while (im.hasNext()) {
			CorporateMasterModel item = im.next();
			String corpName = Utils.isValidString(item.getSuperMerchantName()) ? item.getSuperMerchantName() : "";
			// For key "AB" and name "xabc", the lowercase values are "ab" and "xabc"; startsWith
			// fails but contains matches, so the item is kept.
			if (corpName.toLowerCase().startsWith(searchKey.toLowerCase())
					|| corpName.toLowerCase().contains(searchKey.toLowerCase())) {
				returnList.add(item);
			}
		}
		return returnList;
	}
	/**
	 * Empties the shared list in place and notifies the current adapter, so the view shows nothing
	 * until reloadData refills it.
	 */
	private void clearList() {
		if (list != null) {
			list.clear();
		} else {
			list = new ArrayList<CorporateMasterModel>();
		}
		refresh();
	}
	public static void reloadCorporates(CmsScreen cmsScreen,
			List<CorporateMasterModel> filteredData) {
		cmsScreen.reloadData(filteredData);
	}

	public static boolean checkErrorDialog(CmsScreen cmsScreen) {
		return cmsScreen.showErrorDialog();
	}

	private void reloadData(List<CorporateMasterModel> filteredData) {
		// Here we need to reload all data
		clearList();

		// The cast succeeds for the ArrayList values this file builds in filterData or stores in
		// the global list.
		if (Utils.isValidArrayList((ArrayList<CorporateMasterModel>) filteredData)) {
			for (CorporateMasterModel cmsItem : filteredData) {
				// Null entries are skipped so getView never receives a null item.
				if (cmsItem != null) {
					list.add(cmsItem);
				}
			}
		}

		// A new adapter is attached on every reload, each wrapping the same backing list.
		adapter = new MyAdapter(context, R.layout.corp_child, list);
		corporatesLv.setAdapter(adapter);

		refresh();
	}

	private void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public class MyAdapter extends ArrayAdapter<CorporateMasterModel> {
		private int layoutId;
		private LayoutInflater inflater;

		public MyAdapter(Context ctx, int layoutId, List<CorporateMasterModel> dataList) {
			super(ctx, 0, dataList);
			this.layoutId = layoutId;
			inflater = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so the holder
			// tag set below is never read back here.
			convertView = inflater.inflate(layoutId, parent, false);

			ViewHolder holder = new ViewHolder();
			holder.corp = convertView.findViewById(R.id.tv_corp);

			convertView.setTag(holder);

			CorporateMasterModel item = getItem(position);
			String name = item.getSuperMerchantName();
			// Rows with an empty or missing name keep the layout's default text.
			if (Utils.isValidString(name)) {
				holder.corp.setText(name);
			}
			return convertView;
		}
	}

	public class ViewHolder {
		public TextView corp;
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
								long arg3) {
			// The item comes from the clicked view's adapter, so the position refers to the
			// filtered list currently shown, not the full global list.
			CorporateMasterModel item = (CorporateMasterModel) arg0.getAdapter().getItem(
					position);
			if (item != null) {
				int merchantId = item.getSuperMerchantId();
				// Publishing the selection through Globals makes it readable by whichever screen
				// opens next.
				Globals.selectedCorporate = merchantId;
				Globals.selectedCorporateModel = item;

				Intent next = null;
				// The QR flag takes precedence: a flagged item opens the QR screen whatever its
				// id.
				if(item.isQrScanFlag()){
					next = new Intent(getActivityContext(CmsScreen.this), CmsScanQrScreen.class);
				}else{
					// Ids not listed reach default, leave next null and make the tap do nothing;
					// ids 1099, 1108 and 1117 all open the same screen.
					switch (merchantId) {
						case 326:
							next = new Intent(getActivityContext(CmsScreen.this), CmsSamastaBranchScreen.class);
							break;
						case 410:
							next = new Intent(getActivityContext(CmsScreen.this), CmsSvatantraNewScreen.class);
							break;
						case 442:
							next = new Intent(getActivityContext(CmsScreen.this),
									CmsBajajAgentScreen.class);
							break;
						case 443:
							next = new Intent(getActivityContext(CmsScreen.this), CmsIciciScanScreen.class);
							break;
						case 522:
							next = new Intent(getActivityContext(CmsScreen.this),
									CmsMahindraAgentScreen.class);
							break;
						case 611:
							next = new Intent(getActivityContext(CmsScreen.this), CmsMuthootScreen.class);
							break;
						case 612:
							next = new Intent(getActivityContext(CmsScreen.this), CmsAmulScreen.class);
							break;
						case 665:
							next = new Intent(getActivityContext(CmsScreen.this), CmsHeroScreen.class);
							break;
						case 771:
							next = new Intent(getActivityContext(CmsScreen.this), CmsMidlandScreen.class);
							break;
						case 945:
							next = new Intent(getActivityContext(CmsScreen.this), AdaniCustomerIdScreen.class);
							break;
						case 948:
							next = new Intent(getActivityContext(CmsScreen.this), CmsIciciPostScreen.class);
							break;
						case 1066:
							next = new Intent(getActivityContext(CmsScreen.this), CmsConfidencePetroleumScanScreen.class);
							break;

						case 1099:
							next = new Intent(getActivityContext(CmsScreen.this), CmsTataCapitalScanScreen.class);

							break;

						case 1108:
							next = new Intent(getActivityContext(CmsScreen.this), CmsTataCapitalScanScreen.class);

							break;

						case 1117:
							next = new Intent(getActivityContext(CmsScreen.this), CmsTataCapitalScanScreen.class);

							break;

						default:
							break;
					}
				}
				if (next != null) {
					// FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the next
					// screen, which matters because this one finishes right after starting it.
					next.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					next.putExtra("AMOUNT", getAmount(CmsScreen.this));
					Utils.logD("Amount : "+getAmount(CmsScreen.this));
					next.putExtra("LATITUDE", getLatitude(CmsScreen.this));
					next.putExtra("LONGITUDE", getLongitude(CmsScreen.this));
					next.putExtra("IMEI", getImei(CmsScreen.this));
					startActivity(next);
					finish();
				}
			}
		}
	};

	/**
	 * Reset to false at the start of each fetch.
	 */
	public boolean errorShown = false;
	private CustomDialogRnfi errDlg;

	// Returns true when no error message was pending, false when the error dialog was shown
	private boolean showErrorDialog() {
		boolean noErrorFound = true;
		Utils.logD("error msg :" + Globals.lastErrMsg);
		if ((Globals.lastErrMsg != null)
				&& (Globals.lastErrMsg.length() > 0)) {
			// isLogout selects the dialog's two boolean arguments, false and true when set and
			// true and false otherwise; it is cleared so only the next error uses it.
			if (isLogout) {
				isLogout = false;
				errDlg = new CustomDialogRnfi(
						CmsScreen.this, Globals.lastErrMsg, false, true);
			} else {
				errDlg = new CustomDialogRnfi(
						CmsScreen.this, Globals.lastErrMsg, true, false);
			}
			errDlg.setTitle(getString(R.string.alert_dialog_title));
			errDlg.setCancelable(false);
			// The message is cleared before showing so a later check does not show the same error
			// again.
			Globals.lastErrMsg = "";
			Utils.dismissProgressDialog();
			errDlg.show();
			noErrorFound = false;
		}
		return noErrorFound;
	}

	/**
	 * Follows the same flow as showErrorDialog but passes true for both dialog flags and logs any
	 * exception; it returns true if the exception came before noErrorFound was cleared and false
	 * if show itself threw.
	 */
	private boolean showErrorDialogSession() {
		boolean noErrorFound = true;
		try {
			if ((Globals.lastErrMsg != null)
					&& (Globals.lastErrMsg.length() > 0)) {
				errDlg = new CustomDialogRnfi(
						CmsScreen.this, Globals.lastErrMsg, true, true);
				errDlg.setTitle(getString(R.string.alert_dialog_title));
				errDlg.setCancelable(false);
				Globals.lastErrMsg = "";
				Utils.dismissProgressDialog();
				noErrorFound = false;
				errDlg.show();
			}
		} catch (Exception e) {
			Utils.logD(e.toString());
		}

		return noErrorFound;
	}

	private TextWatcher searchWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The length check uses the untrimmed text, so whitespace-only input takes this branch
			// and is trimmed to an empty key, which matches every item.
			if ((getSearchEt(CmsScreen.this).getText().toString().length()) > 0) {
				String searchKey = getSearchEt(CmsScreen.this).getText()
						.toString().trim();
				ArrayList<CorporateMasterModel> filter = filterData(
						Globals.corporatesList, searchKey);
				// Filtering always starts from the full global list, so deleting characters widens
				// the results again.
				CmsScreen.this.reloadCorporates(CmsScreen.this, filter);
			} else {
				CmsScreen.this.reloadCorporates(CmsScreen.this,
						Globals.corporatesList);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

}
