// Stand-in for DialogUI's DialogUIListener (com.dou361.dialogui): the alert's OK and cancel answers.
package com.dou361.dialogui.listener;

public interface DialogUIListener {

    void onPositive();

    void onNegative();
}
