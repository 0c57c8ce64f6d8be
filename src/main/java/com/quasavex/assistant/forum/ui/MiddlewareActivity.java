/*
 * Empty AppCompatActivity subclass that both forum base activities extend.
 */
package com.quasavex.assistant.forum.ui;

import androidx.appcompat.app.AppCompatActivity;

public class MiddlewareActivity extends AppCompatActivity {

}
