/*
 * Observer for EditableVodAssetsFragment. Kind 0 hands each emitted List to loadAssetsList, and
 * any other kind hands a Boolean to onDeleteConfirmed. If the emitted type does not match the
 * kind, the cast throws ClassCastException.
 */
package com.view.fragments;

import androidx.lifecycle.Observer;

import java.util.List;

public final class EditableVodAssetsListObserver implements Observer {
    public final int kind;
    public final EditableVodAssetsFragment fragment;

    public EditableVodAssetsListObserver(EditableVodAssetsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0:  EditableVodAssetsFragment.loadAssetsList(fragment, (List) t);        break;
            default: EditableVodAssetsFragment.onDeleteConfirmed(fragment, (Boolean) t);  break;
        }
    }
}
