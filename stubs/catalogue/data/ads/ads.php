{"data":[
{"App_Name":"Collage Maker","Package_Name":"com.example.collagemaker","App_Icon_Url":"{server}/ads/images/collagemaker_icon.png","Account_Name":"Example Apps","Status":"Active"},
{"App_Name":"Video Cutter","Package_Name":"com.example.videocutter","App_Icon_Url":"{server}/ads/images/videocutter_icon.png","Account_Name":"Example Apps","Status":"Active"},
{"App_Name":"Sticker Studio","Package_Name":"com.example.stickerstudio","App_Icon_Url":"{server}/ads/images/stickerstudio_icon.png","Account_Name":"Example Studio","Status":"Active"},
{"App_Name":"Flashlight","Package_Name":"com.example.flashlight","App_Icon_Url":"{server}/ads/images/flashlight_icon.png","Account_Name":"Example Apps","Status":"Inactive"}
]}
