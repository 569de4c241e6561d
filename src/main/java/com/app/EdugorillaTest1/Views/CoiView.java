/*
 * Bare activity with no code; the exams screen can launch it.
 */
package com.app.EdugorillaTest1.Views;

import androidx.appcompat.app.AppCompatActivity;

public class CoiView extends AppCompatActivity {
}
