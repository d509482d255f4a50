package com.project.mopware.hamster;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import java.util.Calendar;

/**
 * Cuenta los pasos en segundo plano: cada paso suma un paso y una moneda. También programa las
 * alarmas que atiende AlarmReceiver: el hambre cada hora y el reinicio diario a medianoche.
 */
public class StepCounterServices extends Service implements SensorEventListener, StepListener {

    private StepDetector simpleStepDetector;

    @Override
    public void onCreate() {
        super.onCreate();

        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        simpleStepDetector = new StepDetector();
        simpleStepDetector.registerListener(this);
        sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_FASTEST);

        programarAlarmas();
    }

    /* Las alarmas con la misma acción sustituyen a las anteriores, nunca se duplican */
    private void programarAlarmas() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, alarma("HAMBRE"));

        Calendar medianoche = Calendar.getInstance();
        medianoche.set(Calendar.HOUR_OF_DAY, 0);
        medianoche.set(Calendar.MINUTE, 0);
        medianoche.set(Calendar.SECOND, 0);
        medianoche.set(Calendar.MILLISECOND, 0);
        medianoche.add(Calendar.DAY_OF_MONTH, 1);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, medianoche.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarma("REINICIAR"));
    }

    private PendingIntent alarma(String accion) {
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.setAction(accion);
        return PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sigue en marcha aunque se vuelva a arrancar
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            simpleStepDetector.updateAccel(
                    event.timestamp, event.values[0], event.values[1], event.values[2]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /* Cada paso suma un paso y una moneda, y refresca las pantallas abiertas */
    @Override
    public void step(long timeNs) {
        GlobalApplication app = (GlobalApplication) getApplicationContext();
        app.setSteps(app.getSteps() + 1);
        app.aumentar(1);
        app.actualizarVistas();
    }
}
