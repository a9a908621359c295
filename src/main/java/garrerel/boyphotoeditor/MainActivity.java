/*
 * Launcher screen whose Start button opens NextActivity and finishes this screen, so it leaves the
 * back stack.
 */
package garrerel.boyphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: Start opens the photo picker and closes this screen, whose back reopens it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, NextActivity.class));
                finish();
            }
        });
    }
}
