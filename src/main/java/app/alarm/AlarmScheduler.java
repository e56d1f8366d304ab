package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.impl.WorkDatabase;

import db.DatabaseTransaction;

import helpers.IdGenerator;

import logging.Logger2;

import model.SystemIdInfo;
import model.SystemIdInfoDao;

import work.WorkManagerImpl;

// Reuses the stored alarm id of a work spec, or allocates and stores a new one, then sets an exact alarm.
final public class AlarmScheduler { public static final String TAG = Logger2.createTag("Alarms"); public static void scheduleAlarm(Context pContext, WorkManagerImpl pWorkManagerImpl, String pWorkSpecId, long pTriggerAt) { WorkDatabase workDatabase = pWorkManagerImpl.workDatabase; SystemIdInfoDao systemIdInfoDao = (SystemIdInfoDao) workDatabase.systemIdInfoDao(); SystemIdInfo systemIdInfo = systemIdInfoDao.getSystemIdInfo(pWorkSpecId); if (systemIdInfo != null) { int alarmId = systemIdInfo.systemId; cancelAlarm(pContext, alarmId, pWorkSpecId); int requestCode = systemIdInfo.systemId; AlarmManager alarmManager = (AlarmManager) pContext.getSystemService("alarm"); PendingIntent pendingIntent = PendingIntent.getService(pContext, requestCode, androidx.work.impl.background.systemalarm.a_2.a(pContext, pWorkSpecId), 201326592); if (alarmManager != null) { alarmManager.setExact(0, pTriggerAt, pendingIntent);}} else { IdGenerator idGenerator = new IdGenerator(workDatabase); int alarmId; synchronized (IdGenerator.class) { String key = "next_alarm_manager_id"; alarmId = idGenerator.nextId(key);} systemIdInfo = new SystemIdInfo(pWorkSpecId, alarmId); DatabaseTransaction database = systemIdInfoDao.database; database.assertNotMainThread(); database.beginTransaction(); try {systemIdInfoDao.insertionAdapter.insert(systemIdInfo); database.setTransactionSuccessful();} finally {database.endTransaction();} Context context = pContext; AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm"); PendingIntent pendingIntent = PendingIntent.getService(context, alarmId, androidx.work.impl.background.systemalarm.a_2.a(context, pWorkSpecId), 67108864|134217728); if (alarmManager != null) {alarmManager.setExact(0, pTriggerAt, pendingIntent);}}} public static void cancelAlarm(Context pContext, int pAlarmId, String pWorkSpecId) { AlarmManager alarmManager = (AlarmManager) pContext.getSystemService("alarm"); PendingIntent pendingIntent = PendingIntent.getService(pContext, pAlarmId, androidx.work.impl.background.systemalarm.a_2.a(pContext, pWorkSpecId), 67108864|536870912); if (pendingIntent != null && alarmManager != null) { Logger2 logger = Logger2.get(); String format = String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", pWorkSpecId, pAlarmId); Throwable[] throwables = new Throwable[0]; logger.debug(TAG, format, throwables); alarmManager.cancel(pendingIntent);}}}
