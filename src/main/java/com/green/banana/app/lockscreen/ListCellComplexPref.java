/*
 * Holds a list of LockPatternView cells behind a getter and setter.
 */
package com.green.banana.app.lockscreen;

import java.util.List;

public class ListCellComplexPref {
    public List<LockPatternView.Cell> listFileInfo;

    public List<LockPatternView.Cell> getListFileInfo() {
        return listFileInfo;
    }

    public void setListFileInfo(List<LockPatternView.Cell> listFileInfo) {
        // Stores the caller's list reference, so its later edits show here.
        this.listFileInfo = listFileInfo;
    }
}
