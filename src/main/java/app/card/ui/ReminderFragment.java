/*
 * Shows the stored drafts in a vertical RecyclerView, loaded through BaseFragment's runAsync with
 * this fragment as the callback. doWork fetches the drafts into the reminders field, and onSuccess
 * builds a LembreteAdapter from them and toggles the empty-state layout. A load starts on the
 * first onResume, while reminders is still null, and again when a launched screen returns result 2
 * or RESULT_OK. onCreateView inflates the layout and records whether the screen is extra large.
 * onActivityCreated looks up the views and the DAO that the callbacks later use.
 */
package app.card.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrarix.R;

import java.util.ArrayList;

import app.adapter.LembreteAdapter;
import app.dao.DraftRepository;
import app.model.Pagamento;
import app.cartao.util.TaskCallback;

public class ReminderFragment extends BaseFragment implements TaskCallback {
    /**
     * Stays null until a load produces a list. onResume checks this to decide whether to load, and
     * onSuccess returns early while it is null.
     */
    public ArrayList<Pagamento> reminders;
    public DraftRepository reminderDao;
    public LembreteAdapter reminderAdapter;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;

    public ReminderFragment() {
        reminders = null;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The DAO and views are set up here, after onCreateView and before onResume, so the first
        // load started by onResume finds them ready.
        reminderDao = new DraftRepository(getActivity());
        View v = getView();
        recyclerView = v.findViewById(R.id.lista);
        emptyLayout = v.findViewById(R.id.layoutNenhum);
        adView = v.findViewById(R.id.propaganda);
        if (adView != null) {
            adView.setCustomUnitID("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 2 (a draft saved) or -1 (a purchase saved from a reminder) triggers a reload
        // here. It also drops the ad reference, which turns the ad calls into no-ops.
        if ((resultCode == 2 || resultCode == Activity.RESULT_OK) && getActivity() != null) {
            runAsync(this);
            adView = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreate(bundle);
        View view = layoutInflater.inflate(R.layout.fragment_lembrete, viewGroup, false);
        // The progress view id that runAsync passes to the background task.
        progressId = R.id.progress;
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        Context activity = getActivity();
        // The size bits of screenLayout are compared against XLARGE, the largest size constant, so
        // isTablet is true only for extra-large screens.
        isTablet = (activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
        return view;
    }

    @Override
    public void onSuccess() {
        // A null list from doWork, or a fragment no longer attached to an activity, leaves the
        // views untouched.
        if (reminders == null || getActivity() == null) {
            return;
        }
        reminderAdapter = null;
        // A new adapter is built for each load instead of updating the old one.
        reminderAdapter = new LembreteAdapter(getActivity(), reminders);
        LembreteAdapter adapter = reminderAdapter;
        if (adapter != null) {
            // 0 is VISIBLE and 8 is GONE. The empty layout shows when the adapter is empty.
            emptyLayout.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            recyclerView.setAdapter(reminderAdapter);
            return;
        }
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void doWork() {
        reminders = reminderDao.listDrafts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeAds();
        // Only a resume with no list yet starts a load. After that, reloads come from
        // onActivityResult.
        if (reminders == null) {
            runAsync(this);
        }
    }
}
