/*
 * Start screen, locked to portrait with the app icon in the action bar; Empezar opens
 * TestSintomasCOVID19 and then finishes this screen.
 */
package spa.app.autotestcovid19;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Portrait is set after the layout, so a rotation never recreates this screen mid-use.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //---Mostrar el icono de la app en el ActionBar---------
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
    }

    public void Empezar(View v){

        Intent Siguientes = new Intent(MainActivity.this, TestSintomasCOVID19.class);

        startActivity(Siguientes);
        // Finishing here means back from the test cannot return to this start screen.
        MainActivity.this.finish();
    }
}
