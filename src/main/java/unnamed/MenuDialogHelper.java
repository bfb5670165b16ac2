/*
 * Connects an AlertDialog that lists a MenuBuilder's items through a ListMenuPresenter. Tapping a
 * row runs that item's action, dismissing the dialog closes the presenter, the menu and back keys
 * close the menu, and closing the menu dismisses the dialog. The dialog and menuPresenter fields
 * are assigned outside the constructor. Both must be set before the dialog raises click, dismiss
 * or key callbacks, because those paths dereference them without checks.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ListMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;

public class MenuDialogHelper implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener, MenuPresenter.Callback {
    public AlertDialog dialog;
    public MenuBuilder menu;
    public ListMenuPresenter menuPresenter;

    @Override
    public boolean onOpenSubMenu(@NonNull MenuBuilder menuBuilder) {
        // Returning false reports that this helper does not handle opening the submenu.
        return false;
    }

    public MenuDialogHelper(MenuBuilder menuBuilder) {
        this.menu = menuBuilder;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The clicked row index selects the item from the presenter's adapter, and flags of 0
        // perform its action with no extra options.
        this.menu.performItemAction((MenuItemImpl) this.menuPresenter.getAdapter().getItem(which), 0);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Passing true tells the presenter that all menus are closing.
        this.menuPresenter.onCloseMenu(this.menu, true);
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // For these two keys, a first non-repeated key down starts tracking. A later uncancelled
        // key up that is still tracked closes the menu and dismisses the dialog.
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getRepeatCount() == 0) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState keyDispatcherState = decorView.getKeyDispatcherState();
                        if (keyDispatcherState != null) {
                            keyDispatcherState.startTracking(keyEvent, this);
                            return true;
                        }
                    }
                }
            } else if (keyEvent.getAction() == KeyEvent.ACTION_UP && !keyEvent.isCanceled()) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decorView = window.getDecorView();
                    if (decorView != null) {
                        KeyEvent.DispatcherState keyDispatcherState = decorView.getKeyDispatcherState();
                        if (keyDispatcherState != null && keyDispatcherState.isTracking(keyEvent)) {
                            this.menu.close(true);
                            dialogInterface.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        // Other keys, and menu or back events that are not tracked, such as repeated key downs or
        // cancelled key ups, go to the menu's shortcut lookup, whose result says whether the key
        // was handled.
        return this.menu.performShortcut(keyCode, keyEvent, 0);
    }

    @Override
    public void onCloseMenu(@NonNull MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        // A submenu closing on its own leaves the dialog open. Only this menu closing, or all
        // menus closing, dismisses it, and a null dialog is skipped.
        if ((allMenusAreClosing || menuBuilder == this.menu) && this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
