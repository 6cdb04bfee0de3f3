/*
 * Base for quiz fragments that turns the fragment lifecycle into four hooks: a fresh start, a
 * restore from a saved bundle, a return to an already built instance, and a step that runs after
 * any of these. Subclasses supply the layout id and wire their views in initViews during
 * onCreateView. onActivityCreated then chooses the hook and always ends with onAfterStart.
 */
package com.bririlix.app.englishconversation.activity.quiz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseQuizFragment extends Fragment {
    /**
     * True from an onCreate with a saved bundle until onActivityCreated. While it is set, saving
     * state re-emits the received bundle instead of calling saveState, since the subclass has not
     * rebuilt its state yet.
     */
    private boolean restoring = false;
    /**
     * Kept across view re-creation on the same instance, so a second onActivityCreated is treated
     * as a return rather than a start.
     */
    private boolean created = false;
    private Bundle savedState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedState = savedInstanceState;
            restoring = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        restoring = false;
        super.onActivityCreated(savedInstanceState);
        // created is checked before savedInstanceState, so a returning instance takes
        // onReturnedToView even when a bundle is passed.
        if (created) {
            onReturnedToView();
        } else {
            if (savedInstanceState == null) {
                onFreshStart();
            } else {
                onRestoreState(savedInstanceState);
            }
        }
        created = true;
        onAfterStart();
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    protected void onFreshStart() {
    }

    protected void onReturnedToView() {
    }

    protected void onAfterStart() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params declared on the XML root are not applied.
        View view = inflater.inflate(getLayoutId(), null);
        initViews(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (restoring && savedState != null) {
            outState.putAll(savedState);
        } else {
            saveState(outState);
        }
    }

    public void saveState(Bundle outState) {
    }

    protected abstract void initViews(View view);

    protected abstract int getLayoutId();

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
