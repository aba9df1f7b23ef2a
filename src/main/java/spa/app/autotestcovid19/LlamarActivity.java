/*
 * Result screen opened from TestSintomasCOVID19 for scores above 11, with a button that phones a
 * fixed number. Tapping Llamar starts the call through HacerLlamada, which asks for CALL_PHONE
 * first if it is missing. onRequestPermissionsResult calls HacerLlamada again once the grant
 * arrives. The next button appears after the first tap whatever the call outcome, and Siguiente
 * leads to FinalActivity.
 */
package spa.app.autotestcovid19;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class LlamarActivity extends AppCompatActivity {
    private Button botonllamar;
    private ImageButton botonsiguiente;
    /**
     * This request code lets onRequestPermissionsResult tie the permission reply back to the call
     * request.
     */
    private static final int REQUEST_CALL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_llamar);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //---Mostrar el icono de la app en el ActionBar---------
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        botonllamar = findViewById(R.id.btn_llamar);
        botonsiguiente = findViewById(R.id.btn_siguiente);

        botonllamar.setText("Llamar al numero gratuito");
    }

    public void Llamar(View v) {
            HacerLlamada();
            // This runs as soon as HacerLlamada returns, so the button appears even when only the
            // permission dialog was opened or the permission is later denied.
            botonsiguiente.setVisibility(View.VISIBLE);
    }


    private void HacerLlamada() {
        // Llamada al numero gratuito, pidiendo antes el permiso si falta
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
        } else {
            // ACTION_CALL dials at once without a confirmation screen, which is why CALL_PHONE
            // must already be granted.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:800101106")));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == REQUEST_CALL) {
            // grantResults can be empty when the request is interrupted, hence the length check
            // before reading the first entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                HacerLlamada();

            } else {
                Toast.makeText(this, "Permiso Denegado", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {

    }

    public void Siguiente(View view){

        Intent Siguiente = new Intent(LlamarActivity.this, FinalActivity.class);

        startActivity(Siguiente);
        LlamarActivity.this.finish();
    }
}
