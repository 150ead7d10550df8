package com.jalralin.libhttputil;

import androidx.appcompat.app.AppCompatActivity;

/** Root of the app's activities. */
public abstract class HttpBaseActivity extends AppCompatActivity {
}
