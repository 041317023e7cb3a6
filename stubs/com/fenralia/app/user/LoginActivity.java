// Stand-in for the sign-in service: a name field and a "登录" button that store a UserInfo under
// that name (through UserInfo.save) and close the page. No password, no server.
package com.fenralia.app.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(this);
        name.setHint(R.string.login_name);
        Button login = new Button(this);
        login.setText(R.string.login);
        login.setOnClickListener(v -> {
            String text = name.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            UserInfo user = new UserInfo();
            user.userid = text;
            user.setNickname(text);
            UserInfo.save(this, user);
            finish();
        });
        layout.addView(name);
        layout.addView(login);
        setContentView(layout);
    }
}
