/*
 * Robolectric tests that walk the whole flow: start screen, the 16-question symptom test, the
 * screen chosen by its score, the call and advice screens, and the final screen back to the start.
 * Helpers build activities through their lifecycle, click a layout's root view, read texts and
 * check which activity a screen started and that it is finishing. responder answers every question
 * so score, screen and SMS can be checked per answer set.
 */
package spa.app.autotestcovid19;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecorridoTest {

    /**
     * Runtime application, used to read the launch intent and to grant permissions partway through
     * a test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T abrir(Class<T> clase) {
        // setup() runs the lifecycle through resume, so layouts and permission requests made in
        // onCreate already exist.
        return Robolectric.buildActivity(clase).setup().get();
    }

    private View botonUnico(Activity pantalla) {
        // Returns the layout's root view; screens checked this way must have their button as that
        // root.
        return ((ViewGroup) pantalla.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void siguientePantalla(Activity desde, Class<?> esperada) {
        // getNextStartedActivity consumes the recorded intent, so each call checks a fresh start.
        assertEquals(esperada.getName(), shadowOf(desde).getNextStartedActivity().getComponent().getClassName());
        assertTrue(desde.isFinishing());
    }

    private String texto(Activity pantalla, int id) {
        return ((TextView) pantalla.findViewById(id)).getText().toString();
    }

    // Responde las 16 preguntas: "Sí" en las dadas, "No" en las demás
    private TestSintomasCOVID19 responder(int... si) {
        TestSintomasCOVID19 test = abrir(TestSintomasCOVID19.class);
        for (int pregunta = 1; pregunta <= 16; pregunta++) {
            // Exactly one click per question moves the test ahead; e.g. responder(1, 8) clicks Sí
            // on questions 1 and 8 and No on the other 14.
            int boton = R.id.imageButton2;
            for (int s : si) if (s == pregunta) boton = R.id.imageButton;
            test.findViewById(boton).performClick();
        }
        return test;
    }

    @Test
    public void inicioAbreElTest() throws Exception {
        Intent lanzador = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The start class comes from the launcher intent, so the test checks whichever activity
        // the manifest launches.
        Activity inicio = abrir(Class.forName(lanzador.getComponent().getClassName()).asSubclass(Activity.class));
        botonUnico(inicio).performClick();
        // Peeked before siguientePantalla consumes it, so the test screen is built from the intent
        // actually sent.
        Intent alTest = shadowOf(inicio).peekNextStartedActivity();
        siguientePantalla(inicio, TestSintomasCOVID19.class);
        Activity test = Robolectric.buildActivity(TestSintomasCOVID19.class, alTest).setup().get();
        assertEquals("1 de 16", texto(test, R.id.conttxt));
    }

    @Test
    public void testAbreEnLaPrimeraPreguntaYPideSMS() {
        TestSintomasCOVID19 test = abrir(TestSintomasCOVID19.class);
        assertEquals("1 de 16", texto(test, R.id.conttxt));
        assertEquals("Tienes Tos?", texto(test, R.id.frase2));
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(test).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void cadaRespuestaPasaALaSiguientePregunta() {
        TestSintomasCOVID19 test = abrir(TestSintomasCOVID19.class);
        test.findViewById(R.id.imageButton).performClick();
        assertEquals("2 de 16", texto(test, R.id.conttxt));
        assertEquals("¿Sientes escalofríos?", texto(test, R.id.frase2));
        // Fourteen more clicks after the first lead from question 2 to question 16.
        for (int i = 2; i < 16; i++) test.findViewById(R.id.imageButton2).performClick();
        assertEquals("16 de 16", texto(test, R.id.conttxt));
        assertTrue(texto(test, R.id.frase2).startsWith("¿Tuviste contacto directo (a menos de 2m"));
    }

    @Test
    public void elPuntajeLlevaASuPantallaYSeEnviaPorSMS() {
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // Without SMS permission all-No answers still reach NormalActivity, but only a toast
        // reports nothing was sent.
        siguientePantalla(responder(), NormalActivity.class);
        assertEquals("Mensaje NO Enviado", ShadowToast.getTextOfLatestToast());
        assertNull(sms.getLastSentTextMessageParams());

        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        // Each row is score, expected screen and the questions answered Sí; e.g. Sí on 11 alone
        // must total 3 and open HidratarseActivity.
        Object[][] casos = {
                {0, NormalActivity.class, new int[]{}},
                {2, estresactivity.class, new int[]{1, 8}},
                {3, HidratarseActivity.class, new int[]{11}},
                {11, MedicoActivity.class, new int[]{5, 9, 10, 11, 16}},
                {12, LlamarActivity.class, new int[]{13, 14, 15, 16}},
        };
        for (Object[] caso : casos) {
            siguientePantalla(responder((int[]) caso[2]), (Class<?>) caso[1]);
            // Every result goes to the same number, the score appended to a fixed prefix.
            assertEquals("70000000", sms.getLastSentTextMessageParams().getDestinationAddress());
            assertEquals("RESULTADO DE LA PRUEBA:" + caso[0], sms.getLastSentTextMessageParams().getText());
        }
    }

    @Test
    public void llamarPidePermisoYLlamaAlNumeroGratuito() {
        LlamarActivity llamar = abrir(LlamarActivity.class);
        Button boton = llamar.findViewById(R.id.btn_llamar);
        assertEquals("Llamar al numero gratuito", boton.getText().toString());
        // Siguiente stays hidden until the call button has been pressed.
        assertEquals(View.INVISIBLE, llamar.findViewById(R.id.btn_siguiente).getVisibility());

        boton.performClick();
        String[] pedidos = shadowOf(llamar).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CALL_PHONE, pedidos[0]);
        assertEquals(View.VISIBLE, llamar.findViewById(R.id.btn_siguiente).getVisibility());
        llamar.onRequestPermissionsResult(1, pedidos, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permiso Denegado", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        llamar.onRequestPermissionsResult(1, pedidos, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent llamada = shadowOf(llamar).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, llamada.getAction());
        assertEquals("tel:800101106", llamada.getDataString());

        llamar.findViewById(R.id.btn_siguiente).performClick();
        siguientePantalla(llamar, FinalActivity.class);
    }

    @Test
    public void consejosLlevanAlFinal() {
        Class<?>[] consejos = {estresactivity.class, HidratarseActivity.class, MedicoActivity.class, NormalActivity.class};
        for (Class<?> clase : consejos) {
            Activity consejo = abrir(clase.asSubclass(Activity.class));
            consejo.findViewById(R.id.btn_siguiente).performClick();
            siguientePantalla(consejo, FinalActivity.class);
        }
    }

    @Test
    public void finalVuelveAlInicio() {
        FinalActivity fin = abrir(FinalActivity.class);
        // The final screen's root view is its button and leads back to MainActivity.
        botonUnico(fin).performClick();
        siguientePantalla(fin, MainActivity.class);
    }
}
