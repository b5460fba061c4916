// Stand-in for the XPopup library (com.lxj.xpopup.interfaces): the confirm button was pressed.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
