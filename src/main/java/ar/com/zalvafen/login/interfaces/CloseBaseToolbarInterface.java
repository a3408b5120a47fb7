/*
 * Single-method callback invoked when the toolbar's close control is clicked.
 */
package ar.com.zalvafen.login.interfaces;

public interface CloseBaseToolbarInterface {

    void onClickClose();

}
