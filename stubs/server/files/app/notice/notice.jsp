<!DOCTYPE html>
<html>
<head><meta charset="utf-8"><title>通知公告</title></head>
<body>
<h3>通知公告</h3>
<p>欢迎使用E家平安。预付款余额不足时请先充值，再为客户投保。</p>
<p>保单到期前请及时提醒客户续保。</p>
</body>
</html>
