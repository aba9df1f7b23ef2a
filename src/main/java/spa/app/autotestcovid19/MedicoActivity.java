/*
 * Advice screen picked by the test score: it is portrait only, shows the app icon, ignores back
 * and leaves only through Siguiente, which opens FinalActivity and finishes itself.
 */
package spa.app.autotestcovid19;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MedicoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medico);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //---Mostrar el icono de la app en el ActionBar---------
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);

    }
    /**
     * Left empty so the back key does nothing; Siguiente is the only exit from this screen.
     */
    @Override
    public void onBackPressed() {

    }

    public void Siguiente(View view){

       Intent Siguiente = new Intent(MedicoActivity.this, FinalActivity.class);

        startActivity(Siguiente);
        // Finishing keeps this advice screen out of the back stack once FinalActivity is shown.
        MedicoActivity.this.finish();
    }
}
