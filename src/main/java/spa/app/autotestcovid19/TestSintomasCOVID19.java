/*
 * Runs a sixteen-question yes/no symptom questionnaire on one screen, one question at a time.
 * TestCOVID handles every answer: it adds the question's weight to resultado, advances contador,
 * and shows the next question and the "N de 16" progress. After the sixteenth answer it picks a
 * result activity by score. Enviar_SMS texts the score to a fixed number before each result screen
 * opens, if SEND_SMS is granted, and onCreate asks for that permission up front.
 */
package spa.app.autotestcovid19;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class TestSintomasCOVID19 extends AppCompatActivity {

    /**
     * Passed to requestPermissions in onCreate. No permission callback is overridden, so
     * Enviar_SMS rechecks the permission at send time.
     */
    final int SEND_SMS_PERMISSION_REQUEST_CODE = 1;
    /**
     * Number of the question on screen, from 1 to 16. It reaches 17 once the last answer is given.
     */
    private int contador;
    /**
     * True when the latest tap came from imageButton, the answer that adds points. A view with
     * neither id keeps the previous value.
     */
    private boolean boton;
    /**
     * Weighted points that only ever grow, from 0 up to 30 when all sixteen answers score (8×1 +
     * 2×2 + 6×3).
     */
    private int resultado;
    private TextView fra2;
    private TextView conttxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_sintomas_c_o_v_i_d19);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //---Mostrar el icono de la app en el ActionBar---------
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);

        contador=1;
        boton=false;
        resultado=0;
        fra2 = findViewById(R.id.frase2);
        conttxt=findViewById(R.id.conttxt);
        conttxt.setText(contador+" de 16");
        fra2.setText("Tienes Tos?");

        //-------------- Del caso de usar SMS------------------------------------------------
        if (!PermisoSMS(Manifest.permission.SEND_SMS)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.SEND_SMS}, SEND_SMS_PERMISSION_REQUEST_CODE);}
    }

    public void TestCOVID(View view) {
        if (view.getId() == R.id.imageButton) {
            boton = true;
        } else if (view.getId() == R.id.imageButton2) {
            boton = false;
        }
        // Si el contador es igual a una o varias posiciones y el boton == verdadero
        if (contador >= 1 && contador <= 8 && boton == true) {
            resultado += 1;
        } else if (contador >= 9 && contador <= 10 && boton == true) {
            resultado += 2;
        } else if (contador >= 11 && contador <= 16 && boton == true) {
            resultado += 3;
        }

            // The counter advances after scoring, so the weight above applies to the question just
            // answered and the chain below shows the following one.
            contador = contador + 1;


        if (contador == 2) {
            fra2.setText("¿Sientes escalofríos?");
        } else if (contador == 3) {
            fra2.setText("¿Te duele la garganta?");
        } else if (contador == 4) {
            fra2.setText("¿Te duele el cuerpo o sientes malestar general?");
        } else if (contador == 5) {
            fra2.setText("¿Tienes dolores de cabeza?");
        } else if (contador == 6) {
            fra2.setText("¿Tuviste fiebre recientemente? (Más de 37.8 °C)");
        } else if (contador == 7) {
            fra2.setText("¿Has perdido el olfato?");
        } else if (contador == 8) {
            fra2.setText("En este momento o en días previos ¿Tuviste diarrea?");
        } else if (contador == 9) {
            fra2.setText("¿Tienes dificultad para respirar? (Como si no entrara el aire al pecho)");
        } else if (contador ==10){
            fra2.setText("¿Te sientes fatigado? (Cansado, sin ganas de moverte)");
        } else if (contador == 11) {
            fra2.setText("¿Viajaste en los últimos 14 días?");
        } else if (contador == 12) {
            fra2.setText("¿Tuviste contacto directo con alguien que llegó del extranjero? ");
        } else if (contador == 13) {
            fra2.setText("¿Tienes mas de 60 años?");
        } else if (contador == 14) {
            fra2.setText("¿Estas Embarazada?");
        } else if (contador == 15) {
            fra2.setText("¿Tienes hipertension arterial, diabetes, o asma?");
        } else if (contador == 16) {
            fra2.setText("¿Tuviste contacto directo (a menos de 2m y por más de 15 min) con una persona diagnosticada con COVID 19?");
        }

        // Score bands: 0 goes to NormalActivity, 1–2 to estresactivity, 3–5 to HidratarseActivity,
        // 6–11 to MedicoActivity and above 11 to LlamarActivity. Points on question 16 alone give
        // 3 and lead to HidratarseActivity; points on every question give 30 and lead to
        // LlamarActivity.
        if (contador == 17) {
            if(resultado > 0 && resultado <= 2){
                Enviar_SMS("70000000","RESULTADO DE LA PRUEBA:"+resultado);

                Intent Siguientes = new Intent(TestSintomasCOVID19.this, estresactivity.class);

                startActivity(Siguientes);
                TestSintomasCOVID19.this.finish();
            } else if(resultado >= 3 && resultado <= 5){

                Enviar_SMS("70000000","RESULTADO DE LA PRUEBA:"+resultado);

                Intent Siguientes = new Intent(TestSintomasCOVID19.this, HidratarseActivity.class);

                startActivity(Siguientes);
                TestSintomasCOVID19.this.finish();
            }else if(resultado >= 6 && resultado <= 11){
                Enviar_SMS("70000000","RESULTADO DE LA PRUEBA:"+resultado);

                Intent Siguientes = new Intent(TestSintomasCOVID19.this, MedicoActivity.class);

                startActivity(Siguientes);
                TestSintomasCOVID19.this.finish();
            }else if (resultado > 11){
                Enviar_SMS("70000000","RESULTADO DE LA PRUEBA:"+resultado);

                Intent Siguientes = new Intent(TestSintomasCOVID19.this, LlamarActivity.class);

                startActivity(Siguientes);
                TestSintomasCOVID19.this.finish();
            }
            else{
                Intent Siguientes = new Intent(TestSintomasCOVID19.this, NormalActivity.class);
                Enviar_SMS("70000000","RESULTADO DE LA PRUEBA:"+resultado);
                startActivity(Siguientes);
                TestSintomasCOVID19.this.finish();
            }
        }else{
            // The progress text is refreshed only while a question remains, because at 17 the
            // screen is being replaced.
            conttxt.setText(contador+" de 16");
        }
    }


    @Override
    public void onBackPressed() {

    }


    //-------------- Del caso de usar SMS------------------------------------------------
    public boolean PermisoSMS(String permission){
        int result= ContextCompat.checkSelfPermission(this, permission);
        return result== PackageManager.PERMISSION_GRANTED;
    }

    public void Enviar_SMS(String Telefono, String Mensaje){
        if (PermisoSMS(Manifest.permission.SEND_SMS)) {
            SmsManager smsManager = SmsManager.getDefault();//Obtener el objeto
            // Null sent and delivery intents mean nothing reports back on whether the message went
            // out.
            smsManager.sendTextMessage(Telefono, null,Mensaje,null,null);//Para enviar sms
        }  else {
            // Without the permission the text is skipped and only this toast shows, while callers
            // still open the result screen.
            Toast.makeText(this, "Mensaje NO Enviado", Toast.LENGTH_SHORT).show();
        }
    }
}
