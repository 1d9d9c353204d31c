package com.miritec;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Where the splash in ExitPointActivity leads; it holds no screen of its own yet.
 */
public class EntryPointActivity extends AppCompatActivity {
}
