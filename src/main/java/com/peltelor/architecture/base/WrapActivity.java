/*
 * Empty abstract AppCompatActivity subclass that adds no members of its own.
 */
package com.peltelor.architecture.base;

import androidx.appcompat.app.AppCompatActivity;

public abstract class WrapActivity extends AppCompatActivity {
}
